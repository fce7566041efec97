package com.melvelor.leuu.main;

/**
 * Posted task that dismisses the dialog through dismiss.
 */
class AwardDialog$1
    implements Runnable
{

    final AwardDialog dialog;

    AwardDialog$1(AwardDialog dialog)
    {
        this.dialog = dialog;
    }

    public void run()
    {
        dialog.dismiss();
    }
}
