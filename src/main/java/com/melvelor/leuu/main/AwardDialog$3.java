package com.melvelor.leuu.main;

/**
 * Posted task that calls dismissSuper rather than dismiss.
 */
class AwardDialog$3
    implements Runnable
{

    final AwardDialog dialog;

    AwardDialog$3(AwardDialog dialog)
    {
        this.dialog = dialog;
    }

    public void run()
    {
        dialog.dismissSuper();
    }
}
