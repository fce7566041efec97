package com.melvelor.leuu.widgets.dockappcenter;

/* synthetic */class SemiClosedDrawer$1 {
}
