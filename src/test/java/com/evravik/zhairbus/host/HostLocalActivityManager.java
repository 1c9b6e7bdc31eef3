// Host glue for Robolectric, not the app: starts a tab's activity inside its TabActivity, as a device does.
package com.evravik.zhairbus.host;

import android.app.Activity;
import android.app.LocalActivityManager;
import android.content.Intent;
import android.view.Window;

import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

/**
 * Robolectric's ActivityThread can't launch an embedded activity, so the tab's activity is made
 * with Robolectric's own activity controller, its parent set to the group, and kept by id.
 */
@Implements(LocalActivityManager.class)
public class HostLocalActivityManager {
    @RealObject
    private LocalActivityManager real;
    /**
     * LinkedHashMap keeps tabs in the order they were first opened, and dispatchStop and
     * dispatchDestroy walk them in that order.
     */
    private final Map<String, ActivityController<? extends Activity>> children = new LinkedHashMap<>();
    /** Children that dispatchStop stopped: shown again, they restart and start before they resume, as on a device. */
    private final Set<ActivityController<? extends Activity>> stopped = new HashSet<>();
    /**
     * Id of the tab shown. It is null before the first startActivity and after dispatchDestroy,
     * and getCurrentActivity then returns null.
     */
    private String currentId;

    @Implementation
    protected Window startActivity(String id, Intent intent) {
        ActivityController<? extends Activity> child = children.get(id);
        // filterEquals ignores extras. The same id with an intent differing only in extras reuses
        // the child through newIntent; any other difference destroys it and builds a new one.
        if (child == null || !child.getIntent().filterEquals(intent)) {
            if (child != null) {
                child.pause().stop().destroy();
            }
            child = Robolectric.buildActivity(intent.getComponent() == null ? null : classOf(intent), intent);
            ((ShadowActivity) Shadow.extract(child.get())).setParent(ReflectionHelpers.getField(real, "mParent"));
            // The child stops short of resume. Resume happens below, after the previous tab is
            // paused, so only one child is resumed at a time.
            child.create().start().postCreate(null);
            children.put(id, child);
        } else {
            child.newIntent(intent);
        }
        if (currentId != null && !currentId.equals(id)) {
            children.get(currentId).pause();
        }
        currentId = id;
        resume(child);
        return child.get().getWindow();
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> classOf(Intent intent) {
        try {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalArgumentException(e);
        }
    }

    @Implementation
    protected Activity getCurrentActivity() {
        return currentId == null ? null : children.get(currentId).get();
    }

    @Implementation
    protected String getCurrentId() {
        return currentId;
    }

    @Implementation
    protected Activity getActivity(String id) {
        ActivityController<? extends Activity> child = children.get(id);
        return child == null ? null : child.get();
    }

    @Implementation
    protected void dispatchResume() {
        if (currentId != null) {
            resume(children.get(currentId));
        }
    }

    private void resume(ActivityController<? extends Activity> child) {
        // remove returns true only once per stop, so a tab shown again restarts once and then
        // resumes.
        if (stopped.remove(child)) {
            child.restart();
        }
        child.resume();
    }

    @Implementation
    protected void dispatchPause(boolean finishing) {
        if (currentId != null) {
            children.get(currentId).pause();
        }
    }

    @Implementation
    protected void dispatchStop() {
        for (ActivityController<? extends Activity> child : children.values()) {
            child.stop();
        }
        // Every child is marked stopped, including tabs not shown. Each restarts only when it is
        // next resumed.
        stopped.addAll(children.values());
    }

    @Implementation
    protected void dispatchDestroy(boolean finishing) {
        for (ActivityController<? extends Activity> child : children.values()) {
            child.destroy();
        }
        children.clear();
        stopped.clear();
        currentId = null;
    }
}
