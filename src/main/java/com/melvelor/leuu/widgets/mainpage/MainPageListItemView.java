/*
 * List row holding a checkbox and a container, both looked up after inflation. setLineMakrIndex
 * gives the checkbox a new view id, either a given int or an id resource found by a name built
 * from a string index. tag2 is a second free-form tag slot, separate from the View's own tag.
 */
package com.melvelor.leuu.widgets.mainpage;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.melvelor.leuu.R;

public class MainPageListItemView extends LinearLayout {

    private CheckBox checkBox;
    private ViewGroup container;
    private View addedView;
    private Object tag2;

    public MainPageListItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void addView(View child) {
        super.addView(child);
        // Only this single-argument overload records the child; addView calls with other arguments
        // leave addedView unchanged.
        addedView = child;
    }

    public Object getTag2() {
        return tag2;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        checkBox = (CheckBox) findViewById(R.id.checkbox);
        container = (ViewGroup) findViewById(R.id.container);
    }

    public void setCheck(boolean checked) {
        // Looks up the checkbox lazily in case this runs before onFinishInflate.
        if (checkBox == null)
            checkBox = (CheckBox) findViewById(R.id.checkbox);
        checkBox.setChecked(checked);
    }

    public void setLineMakrIndex(int index) {
        checkBox.setId(index);
    }

    public void setLineMakrIndex(String index) {
        String name = String.format("ali_de_aligame_emty_line_mark_%s", index);
        int id = getResources()
                .getIdentifier(name, "id", getContext().getPackageName());
        setLineMakrIndex(id);
    }

    public void setTag2(Object tag2) {
        this.tag2 = tag2;
    }

}
