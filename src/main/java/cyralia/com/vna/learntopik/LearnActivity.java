package cyralia.com.vna.learntopik;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;

import cyralia.com.vna.fragment.LearnFragment;

/**
 * The Learn pager: "Confused words" (FragmentOne) and "Grammar" (FragmentTwo) under a tab strip.
 */
public class LearnActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_learn);
        ViewPager mPagerLearn = (ViewPager) findViewById(R.id.pager_learn);
        mPagerLearn.setAdapter(new LearnFragment(getSupportFragmentManager(), 2));
    }
}
