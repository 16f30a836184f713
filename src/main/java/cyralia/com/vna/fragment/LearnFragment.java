/*
 * Supplies a pager with two pages: position 0 is FragmentOne titled "Confused words", and position
 * 1 is FragmentTwo titled "Grammar". The page count comes from the constructor, and positions past
 * 1 give a null fragment and title.
 */
package cyralia.com.vna.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import cyralia.com.vna.learntopik.FragmentOne;
import cyralia.com.vna.learntopik.FragmentTwo;

public class LearnFragment extends FragmentStatePagerAdapter {

	private int pageNumber;

	public LearnFragment(FragmentManager fm, int pageNumber) {
		super(fm);
		this.pageNumber = pageNumber;
	}

	@Override
	public Fragment getItem(int position) {
		Fragment fragment = null;
		switch (position) {
			case 0:
				fragment = new FragmentOne();
				break;
			case 1:
				fragment = new FragmentTwo();
				break;
			default:
				break;
		}
		return fragment;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		String title = null;
		switch (position) {
			case 0:
				title = "Confused words";
				break;
			case 1:
				title = "Grammar";
				break;
			default:
				break;
		}
		return title;
	}

	@Override
	public int getCount() {
		// Not capped at 2, so callers must pass 2 or less.
		return pageNumber;
	}

}
