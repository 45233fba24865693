/*
 * Image view that shows the mark-complete state by swapping its drawable among off, on and repeat
 * icons. The state methods are protected, so subclasses drive them.
 */
package com.brideno.refactor.customView.v2;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.brideno.core.R;

/**
 * The mark-complete button's look: unchecked, checked, or checked in repeatable mode.
 */
public class V2CompleteImageView extends AppCompatImageView {

    public V2CompleteImageView(Context context) {
        super(context);
    }

    public V2CompleteImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public V2CompleteImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    protected void goUncheckState() {
        setImageResource(R.drawable.ic_mark_complete_off);
    }

    protected void goCheckState() {
        // With no argument the plain checked icon is shown.
        goCheckState(false);
    }

    /**
     * isRepeatable picks the repeat icon over the plain checked one.
     */
    protected void goCheckState(boolean isRepeatable) {
        setImageResource(isRepeatable ? R.drawable.ic_mark_complete_repeat : R.drawable.ic_mark_complete_on);
    }
}
