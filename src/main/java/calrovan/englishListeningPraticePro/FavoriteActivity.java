/*
 * Shows the stored favorite items as a tappable list and opens the audio player for the one
 * tapped. onCreate creates and opens a DatabaseHandler, copies each getLike() row into a
 * NavDrawerItemList entry, and hands that list to LikeListAdapter. The handler is kept in a field
 * so that the click listener can look up the item's type and onDestroy can close it. call passes
 * the id and type to AudioPlayerActivity as string extras.
 */
package calrovan.englishListeningPraticePro;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.database.SQLException;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import java.io.IOException;
import java.util.ArrayList;

import calrovan.englishpratice.model.Content;
import calrovan.englishpratice.model.DatabaseHandler;

public class FavoriteActivity extends Activity implements View.OnClickListener{

	private ActionBar actionBar;
	private ArrayList<NavDrawerItemList> navDrawerItems;
	private String typeAudio;
	private Button back_btn,favorite_back_btn;
	/**
	 * Opened in onCreate, queried again from the item click listener and closed in onDestroy, so
	 * it must stay open for the whole activity lifetime.
	 */
	private DatabaseHandler content;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.base_list);
		ListView list = (ListView)findViewById(android.R.id.list);
		navDrawerItems = new ArrayList<NavDrawerItemList>();
		ArrayList<Content> list_from_db = new ArrayList<Content>();
		
		// load the favorite items
        content = new DatabaseHandler(this);
		try {
			// createDataBase has to run before openDataBase; an IOException becomes an Error,
			// which ends the app instead of showing an empty list.
			content.createDataBase();
		} catch (IOException ioe) {
			throw new Error("Unable to create database");
		}
		try {
			content.openDataBase();
		} catch (SQLException sqle) {
			throw sqle;
		}
		list_from_db = content.getLike();
		// Only name, id and result are copied, not the type, which is why a click queries the
		// database again for it.
		for(int i=0;i<list_from_db.size();i++){
			NavDrawerItemList people = new NavDrawerItemList();
			people.setName(list_from_db.get(i).getName());
			people.setid(list_from_db.get(i).getId());
			people.setResult(list_from_db.get(i).getResult());
			navDrawerItems.add(people);
		}
		// The adapter keeps this same list object, so rows it deletes also disappear here and the
		// click positions stay aligned with what is shown.
		list.setAdapter(new LikeListAdapter(this, navDrawerItems));
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
		    @SuppressWarnings("rawtypes")
			@Override
		    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {  
				Log.d("gia tri sau khi click", navDrawerItems.get(position).getid());
				ArrayList<Content> list_from_db = content.getTypeFromId(navDrawerItems.get(position).getid());
				// Takes the type of the first row returned for the id; if no row matches, get(0)
				// throws IndexOutOfBoundsException.
				String type = list_from_db.get(0).getType();
				call(navDrawerItems.get(position).getid(),type);
		    }
		});
		
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		content.close();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle action bar item clicks here. The action bar will
		// automatically handle clicks on the Home/Up button, so long
		// as you specify a parent activity in AndroidManifest.xml.
		int id = item.getItemId();
		// The settings item is consumed with no action; every other item goes to the default
		// handling.
		if (id == R.id.action_settings) 
			return true;
		else
			return super.onOptionsItemSelected(item);
	}

	@Override
	public void onClick(View arg0) {}
	public void call(String id, String type){
        Intent i = new Intent(this, AudioPlayerActivity.class);
		i.putExtra("id", id);
		i.putExtra("type", type);
		startActivity(i); 
		// Called right after startActivity so that the fade pair applies to this transition.
		overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
	}
}
