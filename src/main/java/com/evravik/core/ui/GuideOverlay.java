/*
 * Shows a one-time, full-screen help image over a chosen view of an activity, and remembers in a
 * UserApp preference which activity classes have already shown theirs. showGuide puts the image
 * into the target view's FrameLayout parent. On tap, GuideClickListener removes it and calls
 * recordGuideShown, whose record isGuideShown reads on later visits.
 */
package com.evravik.core.ui;

import android.app.Activity;
import android.view.View;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.evravik.core.user.UserApp;

/**
 * 指引浮层
 * <p>
 * 使用实例：
 * <p>
 * <pre>
 *     new GuideOverlay(this, R.id.rl_topbar, R.drawable.help_overlay).showGuide();
 * </pre>
 */
public class GuideOverlay {

    /**
     * 目标页面
     */
    Activity activity;

    /**
     * 指引浮层对应的目标视图id
     */
    private int viewId = 0;

    /**
     * 指引浮层图片
     */
    private int imageResId = 0;

    /**
     * Preference key holding the shown activity class names joined by "|"; the first record on an
     * empty value yields "|" followed by the name, so the stored text starts with a separator.
     */
    private final String guideKey = "all_guide_activity";

    public GuideOverlay() {
    }

    public GuideOverlay(Activity activity, int viewId, int imageResId) {
        this.activity = activity;
        this.viewId = viewId;
        this.imageResId = imageResId;
    }

    /**
     * Each precondition that fails returns silently with no overlay: a positive view id, the view
     * present in the decor view, the page not yet recorded, a FrameLayout parent and a positive
     * image id.
     */
    public void showGuide() {
        // 指定浮层区域的视图id
        if (viewId <= 0) {
            return;
        }

        // 获得浮层区域的视图
        View destView = activity.getWindow().getDecorView().findViewById(viewId);

        if (destView == null) {
            return;
        }

        // 目标页面已经显示过指引
        if (isGuideShown(activity.getClass().getName())) {
            return;
        }

        // 其父容器必须是 FrameLayout
        ViewParent parentView = destView.getParent();

        if (!(parentView instanceof FrameLayout)) {
            return;
        }

        final FrameLayout layout = (FrameLayout) parentView;

        // 指定浮层图片
        if (imageResId <= 0) {
            return;
        }

        final ImageView imageView = new ImageView(activity);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        imageView.setLayoutParams(layoutParams);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        imageView.setImageResource(imageResId);
        imageView.setOnClickListener(new GuideClickListener(this, layout, imageView));
        // Added last with MATCH_PARENT and FIT_XY, the image sits above the parent's other
        // children, stretches over the whole FrameLayout and takes the taps.
        layout.addView(imageView);
    }

    /**
     * 记录此页面的指引图片已经显示过
     */
    public void recordGuideShown(String className) {
        if (className == null || "".equals(className)) {
            return;
        }

        // 已经显示过指引的Activity列表
        String shownActivities = UserApp.getInstance().getPref(guideKey, "");

        // Appends without checking for an existing entry, so recording the same page twice stores
        // the name twice; isGuideShown still matches either copy.
        StringBuilder builder = new StringBuilder(shownActivities);
        builder.append("|");
        builder.append(className);
        UserApp.getInstance().setPref(guideKey, builder.toString());
    }

    /**
     * 判断此页面的指引图片是否显示过
     */
    public boolean isGuideShown(String className) {
        boolean guideShown = false;

        // 已经显示过指引的Activity列表
        String shownActivities = UserApp.getInstance().getPref(guideKey, "");
        String array[] = shownActivities.split("\\|");
        for (String item : array) {
            if (className.equals(item)) {
                guideShown = true;
                break;
            }
        }

        return guideShown;
    }
}
