package calrovan.englishListeningPraticePro;

import android.app.Activity;
import android.content.Intent;
import android.database.SQLException;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import java.io.IOException;
import java.util.ArrayList;

import calrovan.englishpratice.model.Content;
import calrovan.englishpratice.model.DatabaseHandler;

/**
 * The start screen: the lessons of one type, "Daily" unless the intent's "type" extra names
 * another. The rows are read again each time the list shows, so a score or a like changed on
 * another screen appears on return. Tapping a row opens AudioPlayerActivity for that lesson.
 */
public class ListActivity extends Activity {

	private ArrayList<NavDrawerItemList> navDrawerItems;
	private DatabaseHandler content;
	private ListView list;
	private String type;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.base_list);
		list = (ListView)findViewById(android.R.id.list);
		type = getIntent().getStringExtra("type");
		if (type == null)
			type = "Daily";

		content = new DatabaseHandler(this);
		try {
			content.createDataBase();
		} catch (IOException ioe) {
			throw new Error("Unable to create database");
		}
		try {
			content.openDataBase();
		} catch (SQLException sqle) {
			throw sqle;
		}
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
				Intent i = new Intent(ListActivity.this, AudioPlayerActivity.class);
				i.putExtra("id", navDrawerItems.get(position).getid());
				i.putExtra("type", type);
				startActivity(i);
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		showList();
	}

	private void showList() {
		setTitle(type);
		navDrawerItems = new ArrayList<NavDrawerItemList>();
		for (Content row : content.getAll(type)) {
			NavDrawerItemList people = new NavDrawerItemList();
			people.setName(row.getName());
			people.setid(row.getId());
			people.setLike(row.getLike());
			people.setResult(row.getResult());
			navDrawerItems.add(people);
		}
		list.setAdapter(new NavDrawerListAdapter(this, navDrawerItems));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		content.close();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.list, menu);
		return true;
	}

	/**
	 * Favorite opens FavoriteActivity; every other item is titled with a lesson type and lists it.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == R.id.favorite) {
			startActivity(new Intent(this, FavoriteActivity.class));
		} else {
			type = item.getTitle().toString();
			showList();
		}
		return true;
	}
}
