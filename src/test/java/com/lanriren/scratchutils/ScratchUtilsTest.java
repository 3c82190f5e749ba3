package com.lanriren.scratchutils;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanriren.common.view.pickerview.OptionsPickerView;
import com.lanriren.common.view.pickerview.TimePickerView;
import com.lanriren.planetoid.ui.dialog.SuperDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.Date;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class ScratchUtilsTest {
    static View find(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) { View r = find(((ViewGroup) v).getChildAt(i), text); if (r != null) return r; }
        return null;
    }
    @Test
    public void run() {
        FragmentActivity a = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        final boolean[] clicked = {false};
        SuperDialog d = new SuperDialog.Builder(a).setMessage("Hello").setNegativeButton("No", null)
                .setPositiveButton("Yes", v -> clicked[0] = true).build();
        ShadowLooper.idleMainLooper();
        assertTrue(d.isVisible());
        View root = d.getDialog().getWindow().getDecorView();
        assertNotNull(find(root, "Hello"));
        find(root, "Yes").performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(clicked[0]);
        assertFalse(d.isVisible());

        OptionsPickerView<String> p = new OptionsPickerView<>(a);
        p.setPicker(Arrays.asList("a", "b", "c"), Arrays.asList(Arrays.asList(".0", ".5"), Arrays.asList(".0", ".5"), Arrays.asList(".0", ".5")), false);
        p.setSelectOptions(2);
        p.setCancelable(true);
        final int[] sel = {-1, -1};
        p.setOnOptionsSelectListener((o1, o2, o3) -> { sel[0] = o1; sel[1] = o2; });
        p.show();
        assertTrue(p.isShowing());
        View content = a.findViewById(android.R.id.content);
        find(content, a.getString(com.lanriren.planetoid.R.string.dialog_confirm)).performClick();
        assertEquals(2, sel[0]); assertEquals(0, sel[1]);
        assertFalse(p.isShowing());

        TimePickerView t = new TimePickerView(a, TimePickerView.Type.YEAR_MONTH);
        t.setRange(2000, 2030);
        t.setNotCanSelectFuture(true);
        t.setTime(new Date(0L + 1700000000000L));
        final Date[] got = {null};
        t.setOnTimeSelectListener(dt -> got[0] = dt);
        t.show();
        find(content, a.getString(com.lanriren.planetoid.R.string.dialog_confirm)).performClick();
        System.out.println("DATE " + got[0]);
        content.draw(new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(100,100, android.graphics.Bitmap.Config.ARGB_8888)));
    }
}
