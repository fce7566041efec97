/*
 * Click listener for the drawer handle. It ignores clicks while the drawer is locked and brings a
 * fully hidden drawer straight back open with showFully. Otherwise it toggles the drawer, with
 * animation when the drawer's animated flag is set.
 */
package com.melvelor.leuu.widgets.dockappcenter;

import android.view.View;

class SemiClosedDrawer$DrawerToggler implements View.OnClickListener {
    final SemiClosedDrawer drawer;

    SemiClosedDrawer$DrawerToggler(SemiClosedDrawer drawer) {
        this.drawer = drawer;
    }

    @Override
    public void onClick(View view) {
        if (drawer.locked) {
            return;
        }
        if (drawer.fullyHidden) {
            drawer.showFully();
            drawer.invalidate();
        } else {
            if (drawer.animated) {
                drawer.animateToggle();
            } else {
                drawer.toggle();
            }
        }
    }
}
