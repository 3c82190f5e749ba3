/*
 * Checks the run tab's lifetime totals. Two saved runs for one user are summed into the run count
 * and distance, and the distance picks both the runner title and the next medal target. Tapping
 * the medals area opens the medals screen. The fragment is hosted in a plain FragmentActivity and
 * polled until its totals appear.
 */
package com.lanriren.planetoid.ui.fragment;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.lanriren.planetoid.CloudRule;
import com.lanriren.planetoid.R;
import com.lanriren.planetoid.Runs;
import com.lanriren.planetoid.ui.activity.RunnerMetalsActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Job: the run tab's lifetime totals and medal, and the medals screen it opens. */
@RunWith(RobolectricTestRunner.class)
public class RunFragmentTest {

    @Rule public CloudRule cloud = new CloudRule();

    /**
     * Reads the text of a TextView below root.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void totalsEarnTheMedalOfTheDistanceReachedAndPointToTheNext() throws Exception {
        // Selects the user that the saved runs belong to and that the fragment reads.
        Runs.user(9401);
        Runs.save(1_450_000_000_000L, 61, 30);
        Runs.save(1_450_100_000_000L, 61, 30);

        FragmentActivity host = Robolectric.setupActivity(FragmentActivity.class);
        RunFragment fragment = new RunFragment();
        // commitNow creates the view at once, so getView() is not null below.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        View root = fragment.getView();
        // Polls up to 100 times, 20 ms apart, about 2 s in all. The sleeps let work outside the
        // main looper finish, and each idle runs what that work posted back.
        for (int i = 0; i < 100 && !"2".equals(text(root, R.id.tv_run_counts_value)); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        // 2 x 5.98 km: past the 10 km medal, the next one is at 50 km
        assertEquals("2", text(root, R.id.tv_run_counts_value));
        assertEquals("11.96", text(root, R.id.tv_run_total_distance_value));
        assertEquals("Jogger", text(root, R.id.tv_run_runner_title));
        assertEquals(host.getString(R.string.run_schedule_distances, 50), text(root, R.id.tv_probar_target_run));

        // The medals container opens the medals screen, which is checked among the application's
        // started activities.
        root.findViewById(R.id.ll_run_metals_container).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(RunnerMetalsActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }
}
