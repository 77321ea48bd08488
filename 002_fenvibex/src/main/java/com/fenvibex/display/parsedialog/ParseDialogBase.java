package com.fenvibex.display.parsedialog;

/**
 * Package-private class that declares no members.
 */
class ParseDialogBase
{
}
