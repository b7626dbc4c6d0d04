/*
 * Robolectric tests drive MainActivity only through its widgets. Each test launches a fresh
 * activity, types a program and register text into the two edit fields, and clicks the button
 * labelled 計算 or リセット. It then compares the register field joined with the step text against an
 * expected string. Error messages are read back as the latest toast through ShadowToast. The save
 * test depends on a second launch loading what the first one stored.
 */
package com.example.u_pc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private static MainActivity launch() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static View button(MainActivity a, String label) {
        ArrayList<View> found = new ArrayList<>();
        // Views whose text contains the label are collected, and exactly one must match, so a
        // missing or duplicated label fails here rather than clicking the wrong view.
        a.getWindow().getDecorView().findViewsWithText(found, label, View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, found.size());
        return found.get(0);
    }

    /** The options menu as the action bar holds it. */
    private static Menu menu(MainActivity a) {
        return ((Toolbar) a.findViewById(android.support.v7.appcompat.R.id.action_bar)).getMenu();
    }

    private static String text(MainActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Types program and registers, clicks 計算, gives the register field and the step text. */
    private static String calc(MainActivity a, String program, String registers) {
        ((EditText) a.findViewById(R.id.Edit_P)).setText(program);
        ((EditText) a.findViewById(R.id.Edit_L)).setText(registers);
        button(a, "計算").performClick();
        return text(a, R.id.Edit_L) + text(a, R.id.stepText);
    }

    private static String registers(int... r) {
        StringBuilder out = new StringBuilder();
        // For example, registers(5, 3) gives "R1 = 5\nR2 = 3\n", with a newline after every line,
        // including the last.
        for (int i = 0; i < r.length; i++) out.append("R").append(i + 1).append(" = ").append(r[i]).append("\n");
        return out.toString();
    }

    @Test
    public void start() {
        MainActivity a = launch();
        assertEquals("", text(a, R.id.Edit_P));
        assertNotNull(a.findViewById(R.id.Edit_L));
        assertNotNull(a.findViewById(R.id.stepText));
        button(a, "計算");
        button(a, "リセット");
        assertEquals("保存", menu(a).findItem(R.id.seve).getTitle().toString());
        assertEquals("終わる", menu(a).findItem(R.id.finish).getTitle().toString());
    }

    @Test
    public void runAddsR2ToR1() {
        // The loop j, s, s, j runs three times, four steps each, until R3 equals R2. The first j
        // then jumps past the end of the program: 3*4+1 = 13 steps, and R1 = 2+3.
        String out = calc(launch(), "j(2, 3, 5);\ns(1); s(3);\nj(1,1,1);", "R1 = 2\nR2 = 3");
        assertEquals(registers(5, 3, 3, 0, 0, 0, 0, 0, 0, 0) + "13ステップ", out);
    }

    @Test
    public void instructions() {
        // z clears, s adds one, t(m,n) copies Rn into Rm, j jumps (1-based) when equal
        String out = calc(launch(), "z(1);s(2);t(3,2);j(1,4,6);s(5);s(6)", "R1 = 7\nR3 = 9\nR10 = 4");
        // The trace is z, s, t and j: R1 = 0 equals R4 = 0, so the jump skips s(5) and runs s(6),
        // which makes 5 steps. The copy overwrites R3 = 9, and R10 keeps its 4.
        assertEquals(registers(0, 1, 1, 0, 0, 1, 0, 0, 0, 4) + "5ステップ", out);
    }

    @Test
    public void checkedMistakes() {
        MainActivity a = launch();
        // With one bad register line, all registers start at zero, R1 included, and the program
        // still runs.
        assertEquals(registers(0, 1, 0, 0, 0, 0, 0, 0, 0, 0) + "1ステップ", calc(a, "s(2)", "R1 = 4\nR2 = x"));
        assertEquals("レジスタの入力が不正確です", ShadowToast.getTextOfLatestToast());

        assertEquals(registers(1, 0, 0, 0, 0, 0, 0, 0, 0, 0) + "100ステップ", calc(a, "j(1,1,1)", "R1 = 1"));
        assertEquals("プログラムがループしたため100ステップで終了しました", ShadowToast.getTextOfLatestToast());

        // Here s(11) names an eleventh register. The run stops after the first s(1), and the last
        // s(1) never runs.
        assertEquals(registers(3, 0, 0, 0, 0, 0, 0, 0, 0, 0) + "1ステップ", calc(a, "s(1);s(11);s(1)", "R1 = 2"));
        assertEquals("正常に動作しませんでした", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void reset() {
        MainActivity a = launch();
        calc(a, "s(1);s(4)", "R1 = 2");
        button(a, "リセット").performClick();
        assertEquals(registers(0, 0, 0, 0, 0, 0, 0, 0, 0, 0) + "0ステップ", text(a, R.id.Edit_L) + text(a, R.id.stepText));
    }

    @Test
    public void saveReplacesTheFileAndTheNextStartShowsIt() {
        MainActivity a = launch();
        ((EditText) a.findViewById(R.id.Edit_P)).setText("z(1);\ns(1);s(1)");
        menu(a).performIdentifierAction(R.id.seve, 0);
        ((EditText) a.findViewById(R.id.Edit_P)).setText("s(2)");
        menu(a).performIdentifierAction(R.id.seve, 0);
        // Only the second save survives, and the reloaded text ends with a newline.
        assertEquals("s(2)\n", text(launch(), R.id.Edit_P));
    }

    @Test
    public void finish() {
        MainActivity a = launch();
        menu(a).performIdentifierAction(R.id.finish, 0);
        assertTrue(a.isFinishing());
    }
}
