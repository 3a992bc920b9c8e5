/*
 * Tracks the typed passcode for a keypad and mirrors its length with up to ten dot images found in
 * a container view. The constructor collects the dots, hides each one and gives it either a plain
 * oval drawable (Compact style) or a mask resource. appendDigit and deleteDigit then show or hide
 * only the dot at the last position, so the number of visible dots follows the digit count.
 * showErrorState and showOkState swap every dot's image for the style's error or ok mask. reset
 * clears the passcode, hides all dots and restores the normal image.
 */
package com.alterel.applocklib.ui;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.ImageView;

import com.alterel.applocklib.base.AppLockLib;
import com.alterel.applocklib.common.utils.DimenUtil;
import com.alterel.applocklib.utils.ResourceUtil;

import java.util.ArrayList;
import java.util.Iterator;

class PinDotsView {
    /**
     * Holds only the dots found in the container, in order 1 to 10; index i is the dot for digit
     * i+1.
     */
    private ArrayList<ImageView> dots;
    private String passcode;
    private AppLockKeypadController.Style style;
    private Drawable dotDrawable;
    private View container;
    final AppLockKeypadController controller;
    
    public PinDotsView(AppLockKeypadController controller, View view, AppLockKeypadController.Style style) {
        super();
        this.controller = controller;
        this.dots = new ArrayList<>();
        this.passcode = "";
        this.container = view;
        this.style = style;
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.OVAL);
        drawable.setColor(Integer.MAX_VALUE);
        // A 10 dp circle converted to pixels, so its size scales with screen density.
        drawable.setSize(DimenUtil.dpToPx(10f), DimenUtil.dpToPx(10f));
        this.dotDrawable = drawable;
        this.findDots();
    }
    
    public synchronized void appendDigit(String digit) {
        // Digits past the tenth are dropped, matching the ten dot ids looked up in findDots. For
        // example, with 3 digits typed, appending "7" gives length 4 and shows dot index 3.
        if(this.passcode.length() < 10) {
            this.passcode = this.passcode.concat(digit);
            this.updateDotVisibility();
        }
    }
    
    public synchronized void deleteDigit() {
        if(this.passcode.length() != 0) {
            this.passcode = this.passcode.substring(0, this.passcode.length() - 1);
            // After trimming, the new length is the index of the dot for the removed digit:
            // deleting from "1234" leaves "123" and hides dot 3.
            ImageView dot = this.dots.get(this.passcode.length());
            dot.setVisibility(View.GONE);
        }
    }
    
    public String getPasscode() {
        return this.passcode;
    }
    
    public void reset() {
        this.passcode = "";
        Iterator<ImageView> hideIterator = this.dots.iterator();
        while(hideIterator.hasNext()) {
            View dotView = hideIterator.next();
            dotView.setVisibility(View.GONE);
        }

        // This second pass restores the normal image, undoing any error or ok mask set by
        // showErrorState or showOkState.
        Iterator<ImageView> maskIterator = this.dots.iterator();
        while(maskIterator.hasNext()) {
            ImageView dot = maskIterator.next();
            if(this.style == AppLockKeypadController.Style.Compact) {
                dot.setImageDrawable(this.dotDrawable);
            } else {
                dot.setImageResource(this.getMaskRes());
            }
        }
    }
    
    public void showErrorState() {
        Iterator<ImageView> iterator = this.dots.iterator();
        while(iterator.hasNext()) {
            ImageView dot = iterator.next();
            dot.setImageResource(this.getErrorMaskRes());
        }
    }
    
    public void showOkState() {
        Iterator<ImageView> iterator = this.dots.iterator();
        while(iterator.hasNext()) {
            ImageView dot = iterator.next();
            dot.setImageResource(this.getOkMaskRes());
        }
    }
    
    private void findDots() {
        this.addDot(ResourceUtil.getId(AppLockLib.getContext(), "applock_keypad_display_1"));
        this.addDot(ResourceUtil.getId(AppLockLib.getContext(), "applock_keypad_display_2"));
        this.addDot(ResourceUtil.getId(AppLockLib.getContext(), "applock_keypad_display_3"));
        this.addDot(ResourceUtil.getId(AppLockLib.getContext(), "applock_keypad_display_4"));
        this.addDot(ResourceUtil.getId(AppLockLib.getContext(), "applock_keypad_display_5"));
        this.addDot(ResourceUtil.getId(AppLockLib.getContext(), "applock_keypad_display_6"));
        this.addDot(ResourceUtil.getId(AppLockLib.getContext(), "applock_keypad_display_7"));
        this.addDot(ResourceUtil.getId(AppLockLib.getContext(), "applock_keypad_display_8"));
        this.addDot(ResourceUtil.getId(AppLockLib.getContext(), "applock_keypad_display_9"));
        this.addDot(ResourceUtil.getId(AppLockLib.getContext(), "applock_keypad_display_10"));
    }
    
    private void addDot(int viewId) {
        ImageView dot = (ImageView) this.container.findViewById(viewId);
        // Ids missing from the layout are skipped, so the list can hold fewer than ten dots.
        if(dot != null) {
            if(this.style == AppLockKeypadController.Style.Compact) {
                dot.setImageDrawable(this.dotDrawable);
            } else {
                dot.setImageResource(this.getMaskRes());
            }

            dot.setVisibility(View.GONE);
            this.dots.add(dot);
        }
    }
    
    private int getMaskRes() {
        // LockScreen and Compact share the lock-screen masks, and any other style, such as
        // Setting, uses the setting masks. The error and ok lookups below use the same split.
        switch(this.style) {
            case LockScreen:
            case Compact: {
                return ResourceUtil.getDrawableId(AppLockLib.getContext(), "applock_keypad_mask");
            }
            default: {
                return ResourceUtil.getDrawableId(AppLockLib.getContext(), "applock_setting_keypad_mask");
            }
        }
    }
    
    private int getErrorMaskRes() {
        switch(this.style) {
            case LockScreen:
            case Compact: {
                return ResourceUtil.getDrawableId(AppLockLib.getContext(), "applock_keypad_mask_error");
            }
            default: {
                return ResourceUtil.getDrawableId(AppLockLib.getContext(), "applock_setting_keypad_mask_error");
            }
        }
    }
    
    private int getOkMaskRes() {
        switch(this.style) {
            case LockScreen:
            case Compact: {
                return ResourceUtil.getDrawableId(AppLockLib.getContext(), "applock_keypad_mask_ok");
            }
            default: {
                return ResourceUtil.getDrawableId(AppLockLib.getContext(), "applock_setting_keypad_mask_ok");
            }
        }
    }
    
    private void updateDotVisibility() {
        // The guard keeps the index between 0 and 9. Only the newest dot is shown because the
        // earlier ones are already visible.
        if(this.passcode.length() > 0 && this.passcode.length() <= 10) {
            this.dots.get(this.passcode.length() - 1).setVisibility(View.VISIBLE);
        }
    }
}
