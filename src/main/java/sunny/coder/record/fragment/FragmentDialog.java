/*
 * Shows a titleless dialog with a two-page pager for recording and for listing takes, titled from
 * RecordUntil.name with its tab indicator in RecordUntil.color; dismissing it stops every player
 * and starts a fresh player list.
 */
package sunny.coder.record.fragment;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import java.util.ArrayList;

import sunny.coder.record.Adapter.FragmentAdapter;
import sunny.coder.record.Other.RecordUntil;
import sunny.coder.record.R;

public class FragmentDialog extends DialogFragment {
    public static final String TAG="fragment_dialog";
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,ViewGroup container,Bundle saveInstanceState){
        // requestFeature has to run before the dialog's content is set, which DialogFragment does
        // only after onCreateView returns, so both window calls sit here.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        View v = inflater.inflate(R.layout.dialogview_record,container);
        final TabLayout tabLayout=(TabLayout)v.findViewById(R.id.tab);
        TextView name = v.findViewById(R.id.name);
        name.setText(RecordUntil.name);
        tabLayout.setSelectedTabIndicatorColor(RecordUntil.color);
        ViewPager viewPager= (ViewPager)v.findViewById(R.id.viewPaper);
        // The child fragment manager ties the pages to this dialog; the recording page's
        // getFragmentManager returns this manager when it looks up the listing page to refresh it.
        FragmentAdapter mFragmentAdapter =new FragmentAdapter(getChildFragmentManager());
        viewPager.setAdapter(mFragmentAdapter);
        return v;
    }
    /**
     * Dismissing the dialog also leads into onDismiss below.
     */
    public void Dismiss(){
        getDialog().dismiss();
    }
    @Override
    public void onDismiss(DialogInterface dialog) {
        if(RecordUntil.current!=null) RecordUntil.current.setPlayPause(false);
        if(RecordUntil.listMedia.size()>0) {
            for(int i=0;i<RecordUntil.listMedia.size();i++){
                RecordUntil.listMedia.get(i).setPlayPause(false);
            }
        }
        // A new list, so no player from this dialog stays reachable from the next one.
        RecordUntil.listMedia =new ArrayList<>();
        super.onDismiss(dialog);
    }
}
