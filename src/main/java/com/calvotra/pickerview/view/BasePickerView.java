/*
 * Base of the pickers. It inflates an overlay holding contentContainer and the wheels group that
 * subclasses fill. show attaches the overlay to the hosting Activity's content view, and dismiss
 * removes it after the slide-out animation. isShowing treats an overlay that is still attached but
 * animating out as not showing, so show can start again during a dismiss. The Context passed in
 * must be an Activity.
 */
package com.calvotra.pickerview.view;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.calvotra.pickerview.R;
import com.calvotra.pickerview.listener.OnDismissListener;
import com.calvotra.pickerview.utils.PickerViewAnimateUtil;

/**
 * @desc：选择器基类 — shows its content sliding up from the bottom over the activity's content, on a dimmed
 * backdrop; a tap on the backdrop dismisses it when cancelable. The dismiss listener runs as soon as dismiss is
 * called; the overlay is taken away when the slide-out ends.
 */
public class BasePickerView {
    protected final Context context;
    protected final ViewGroup contentContainer;
    protected final ViewGroup wheels;
    private final ViewGroup rootView;
    private final Animation inAnim;
    private final Animation outAnim;
    private boolean cancelable = true;
    /**
     * True from dismiss until the delayed removal runs, while the overlay is still attached but on
     * its way out.
     */
    private boolean dismissing;
    private OnDismissListener onDismissListener;
    private final Runnable remove = new Runnable() {
        @Override
        public void run() {
            // The check is needed because show also runs this directly, when the overlay may
            // already be detached.
            if (rootView.getParent() != null) {
                ((ViewGroup) rootView.getParent()).removeView(rootView);
            }
            // Clearing the flag here lets a later show add the overlay again.
            dismissing = false;
        }
    };

    public BasePickerView(Context context) {
        this.context = context;
        // Inflated without a parent; show attaches it.
        rootView = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.pickerview_base, null);
        contentContainer = (ViewGroup) rootView.findViewById(R.id.content_container);
        wheels = (ViewGroup) rootView.findViewById(R.id.wheels);
        inAnim = AnimationUtils.loadAnimation(context, PickerViewAnimateUtil.getAnimationResource(Gravity.BOTTOM, true));
        outAnim = AnimationUtils.loadAnimation(context, PickerViewAnimateUtil.getAnimationResource(Gravity.BOTTOM, false));
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cancelable) {
                    dismiss();
                }
            }
        });
    }

    private ViewGroup decorView() {
        // Casts the Context to Activity, so any other Context fails here when show is called.
        return (ViewGroup) ((Activity) context).findViewById(android.R.id.content);
    }

    public void show() {
        if (isShowing()) {
            return;
        }
        // A show during the slide-out cancels the pending removal and detaches at once, so the
        // overlay is added fresh rather than twice.
        rootView.removeCallbacks(remove);
        remove.run();
        decorView().addView(rootView);
        contentContainer.startAnimation(inAnim);
    }

    public boolean isShowing() {
        // For example, right after dismiss this is false even though the view is still on screen.
        return rootView.getParent() != null && !dismissing;
    }

    public void dismiss() {
        if (!isShowing()) {
            return;
        }
        dismissing = true;
        contentContainer.startAnimation(outAnim);
        // Removal waits for the out animation's duration, so the slide-out is seen before the
        // overlay goes.
        rootView.postDelayed(remove, outAnim.getDuration());
        if (onDismissListener != null) {
            // Called before the overlay is removed, when isShowing already answers false.
            onDismissListener.onDismiss(this);
        }
    }

    public void setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
    }

    public void setOnDismissListener(OnDismissListener onDismissListener) {
        this.onDismissListener = onDismissListener;
    }
}
