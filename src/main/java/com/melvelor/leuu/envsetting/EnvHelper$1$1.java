package com.melvelor.leuu.envsetting;

class EnvHelper$1$1 implements Runnable {
    final EnvHelper$1 owner;

    EnvHelper$1$1(EnvHelper$1 envhelper) {
        owner = envhelper;
    }

    public void run() {
        if (owner.dialog != null)
            owner.dialog.dismiss();
        // This runs on the view's thread and ends the whole process after the dialog closes.
        System.exit(0);
    }
}
