/*
 * Supplies the two pages of the recording dialog's pager: position 0 builds a recording page and
 * position 1 a page listing saved recordings.
 */
package sunny.coder.record.Adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import sunny.coder.record.fragment.DownloadFragment;
import sunny.coder.record.fragment.RecordFragment;

public class FragmentAdapter extends FragmentPagerAdapter {
    public FragmentAdapter (FragmentManager fm) {
        super(fm);
    }
    @Override
    public Fragment getItem(int position) {
        if(position == 0){
            RecordFragment _RecordFragment =new RecordFragment();
            _RecordFragment.getTag();
            return  _RecordFragment ;
        }else if(position == 1){
            DownloadFragment _DownloadFragment  = new DownloadFragment();

            return _DownloadFragment ;
        }else{
            return null;
        }
    }
    /**
     * The pager asks only for positions below this count, so getItem is called with 0 and 1.
     */
    @Override
    public int getCount() {
        return 2;
    }
}
