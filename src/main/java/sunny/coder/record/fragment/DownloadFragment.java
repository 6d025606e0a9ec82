/*
 * Lists the files in the RecordUntil.filePath folder, newest first, as rows that each hold a
 * player with play, seek and delete controls. Each row's player goes into RecordUntil.listMedia at
 * the row's index, and the row's play button gets that same index as its view id, so a tap can
 * find its player, pause the others and toggle its own. This pairing holds only if listMedia is
 * empty when the rows are built, which onCreateView and the delete handler both arrange before
 * calling CreateView.
 */
package sunny.coder.record.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.steamcrafted.materialiconlib.MaterialIconView;

import sunny.coder.record.Other.Audio;
import sunny.coder.record.Other.RecordUntil;
import sunny.coder.record.R;
import sunny.coder.record.rec.Help;
import sunny.coder.record.rec.Media;

@SuppressLint("ValidFragment")
public class DownloadFragment extends Fragment  {
    public static final String ID_BUNDLE = "bundle";
    int id_2;

    /**
     * Container that gets one inflated row per file; it is emptied and refilled after a delete.
     */
    private LinearLayout vocaView;

    public DownloadFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.download_main_record, container,false);
        String path = RecordUntil.filePath;
        // Starts from an empty list so the first row's player lands at index 0, matching its play
        // button id.
        RecordUntil.listMedia=new ArrayList<>();
        vocaView = v.findViewById(R.id.vocView);
        CreateView(vocaView,getLocaFile(path));
        return v;
    }

    /** The rows' players go with the page's view (it is rebuilt after each recording). */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        releaseMedia();
    }

    /**
     * Releases each row player, then empties the shared list so the next build can reuse indexes
     * from 0.
     */
    private void releaseMedia() {
        for (Media media : RecordUntil.listMedia) media.release();
        RecordUntil.listMedia.clear();
    }

    private List<Audio> getLocaFile(String path){
        List<Audio> audioList= new ArrayList<Audio>();
        // Without storage permission no folder is touched and an empty list comes back, which
        // CreateView reports with a toast.
        if(RecordUntil.permission) {
            File files = new File(path);
            if (!files.exists()) files.mkdirs();
            if (files.listFiles()==null) return audioList;
            List<File> orderedFiles = Arrays.asList(files.listFiles());
            // Each file's modification time is read once into this map, so the comparator sees
            // fixed values for the whole sort even if a file is written meanwhile; reading
            // lastModified inside compare could give an inconsistent ordering.
            final Map<File, Long> constantLastModifiedTimes = new HashMap<>();

            for (File file: orderedFiles) {
                constantLastModifiedTimes.put(file, file.lastModified());
            }
            // newest first
            Collections.sort(orderedFiles, new Comparator<File>() {
                @Override
                public int compare(File f1, File f2) {
                    // Comparing f2 against f1 gives descending time: files with times 100, 300 and
                    // 200 sort as 300, 200, 100.
                    return constantLastModifiedTimes.get(f2).compareTo(constantLastModifiedTimes.get(f1));
                }
            });
            if(orderedFiles==null) return audioList;
            for (File file: orderedFiles) {
                Audio audio = new Audio();
                audio.setName(file.getName());
                audio.setPath(file.getPath());
                audioList.add(audio);
            }
        }
        return audioList;
    }
    /**
     * Builds one row per Audio in list order, so row i shows the i-th newest file and owns
     * listMedia index i.
     */
    private void CreateView(final LinearLayout vocaView,List<Audio> list){
        Help help=new Help(getActivity());
        if(list.size()==0) Toast.makeText(getContext(),"No records for this lesson",Toast.LENGTH_SHORT).show();
        int i=0;
        for (final Audio audio : list){
            final View selectedView = View.inflate(getContext(), R.layout.fragment_download_record,null);
            TextView name = selectedView.findViewById(R.id.nameVoc);
            LinearLayout audiolayout = selectedView.findViewById(R.id.audio);
            final MaterialIconView play = selectedView.findViewById(R.id.playVoc);
            SeekBar seekbar = selectedView.findViewById(R.id.seekbarVoc);
            TextView curAudio = selectedView.findViewById(R.id.curVoc);
            TextView longAudio = selectedView.findViewById(R.id.longVoc);
            MaterialIconView delete = selectedView.findViewById(R.id.delete);
            View line = selectedView.findViewById(R.id.viewdivide);
            // the button id doubles as the index into RecordUntil.listMedia
            play.setId(i);
            selectedView.setTag("vocaView"+String.valueOf(i));
            name.setText(audio.getName());
            Media media = new Media(getContext());
            media.setPlay(play);
            media.setAudio("");
            media.setSeekBar(seekbar);
            media.setFilename(audio.getPath());
            media.setLoop(false);
            media.setPlaying(false);
            media.setNext(false);
            media.setTxtCurrentTime(curAudio);
            media.setTxtEndTime(longAudio);
            media.setNetworkConnected(help.isInternetConnected());
            media.playMediaVoca();
            delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Deletes the row's file, then rebuilds every row from a fresh folder scan
                    // rather than removing just this one, so the remaining rows' indexes and
                    // button ids stay contiguous from 0.
                    File file = new File(audio.getPath());
                    if(file.exists()) file.delete();
                    // The old rows' players are released and listMedia emptied, so the rebuilt
                    // rows take indexes 0..n-1 and the new button ids reach the new players.
                    releaseMedia();
                    vocaView.removeAllViews();
                    CreateView(vocaView,getLocaFile(RecordUntil.filePath));
                }
            });
            play.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Example: with three rows, tapping the button with id 1 sets players 0 and 2
                    // and the latest take's player to not playing, then flips player 1 between
                    // playing and paused.
                    int id = v.getId();
                    if(RecordUntil.current!=null) RecordUntil.current.setPlayPause(false);
                    for(int i=0;i<RecordUntil.listMedia.size();i++){
                        if(i!=id) RecordUntil.listMedia.get(i).setPlayPause(false);
                    }
                    RecordUntil.listMedia.get(id).setPlayPause(!RecordUntil.listMedia.get(id).isPlaying);
                }
            });
            // Inserting at i is the same as appending here, because the list was empty when the
            // loop began and gains one player per row.
            RecordUntil.listMedia.add(i, media);
            vocaView.addView(selectedView);
            i++;
        }
    }
}
