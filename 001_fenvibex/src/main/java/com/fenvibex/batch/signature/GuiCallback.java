package com.fenvibex.batch.signature;
public class GuiCallback {}
