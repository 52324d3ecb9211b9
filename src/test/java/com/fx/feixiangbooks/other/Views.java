package com.fx.feixiangbooks.other;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;

/** Finding what the user sees on a screen of this area's tests. */
final class Views {

    private Views() {
    }

    /** A shown text view holding text, or null. */
    static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The list row (a child of an AdapterView or a RecyclerView) showing text, or null. */
    static View row(View view, String text) {
        View v = find(view, text);
        while (v != null && !(v.getParent() instanceof AdapterView || v.getParent() instanceof android.support.v7.widget.RecyclerView)) {
            v = v.getParent() instanceof View ? (View) v.getParent() : null;
        }
        return v;
    }

    /** The screen's views, laid out as on a phone. */
    static View root(Activity a) {
        View root = a.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
        return root;
    }

    /**
     * A phone's player reports start() or seekTo() before any source as an error and goes on;
     * Robolectric's fails on them. The players these screens create (and start before their
     * source arrives) get a placeholder source first, so they behave as on a phone.
     */
    static void phonePlayers() {
        ShadowMediaPlayer.setCreateListener((player, shadow) -> {
            try {
                shadow.setDataSource(DataSource.toDataSource("idle"));
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        });
    }
}
