package com.fenvibex.wizard;

/**
 * The buttons a wizard step offers (next, back, pinpad), read by WizardFrame when the step is
 * shown, and what the step does when it becomes the current one (start, through activate).
 * Without arguments every button is off, as on a page whose work is in progress.
 */
public class WizardNavigation {

    private boolean nextEnabled = false;
    private boolean backEnabled = false;
    private boolean pinpadEnabled = false;

    public WizardNavigation() {
    }

    public WizardNavigation(boolean nextEnabled, boolean backEnabled, boolean pinpadEnabled) {
        this.nextEnabled = nextEnabled;
        this.backEnabled = backEnabled;
        this.pinpadEnabled = pinpadEnabled;
    }

    public boolean isNextEnabled() {
        return nextEnabled;
    }

    public boolean isBackEnabled() {
        return backEnabled;
    }

    public boolean isPinpadEnabled() {
        return pinpadEnabled;
    }

    /**
     * Called when the step becomes the current one; runs start.
     */
    public void activate() {
        start();
    }

    /**
     * The step's own work; none by default.
     */
    public void start() {
    }
}
