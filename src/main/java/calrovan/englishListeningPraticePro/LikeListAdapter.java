/*
 * Binds NavDrawerItemList entries to show_list rows showing the name, an optional score and a
 * delete icon. Tapping the icon opens a confirm dialog; YES calls db.update(id, "0") for the item,
 * removes it from the list it shares with FavoriteActivity and refreshes the view. Each getView
 * call makes its own DatabaseHandler, opened only when the icon is tapped and closed by either
 * dialog button.
 */
package calrovan.englishListeningPraticePro;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.database.SQLException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.IOException;
import java.util.ArrayList;

import calrovan.englishpratice.model.DatabaseHandler;

public class LikeListAdapter extends BaseAdapter{
	private Context context;
	private ArrayList<NavDrawerItemList> navDrawerItems;
	ImageView like;
	public LikeListAdapter(Context context, ArrayList<NavDrawerItemList> navDrawerItems){
		this.context = context;
		this.navDrawerItems = navDrawerItems;
	}
	@Override
	public int getCount() {
		return navDrawerItems.size();
	}
	@Override
	public Object getItem(int position) {
		return navDrawerItems.get(position);
	}
	@Override
	public long getItemId(int position) {
		// The row id is just the position.
		return position;
	}
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A new handler for every bound row; it does no database work until the icon is clicked.
		final DatabaseHandler db = new DatabaseHandler(this.context);
			// Recycled rows are reused, but the icon listener is set again below, so it always
			// captures the current position.
			if (convertView == null) {
				LayoutInflater mInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				convertView = mInflater.inflate(R.layout.show_list, null);
			}
			TextView name = (TextView) convertView.findViewById(R.id.name); 
			TextView result = (TextView) convertView.findViewById(R.id.result);
			ImageView like = (ImageView)convertView.findViewById(R.id.like);
			like.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					try {
						db.createDataBase();
					} catch (IOException ioe) {
						throw new Error("Unable to create database");
					}
					try {
						db.openDataBase();
					} catch (SQLException sqle) {
						throw sqle;
					}
					AlertDialog.Builder alertDialog2 = new AlertDialog.Builder(context);
					alertDialog2.setTitle("Confirm delete");
					alertDialog2.setMessage("Do you want to delete ?");
					alertDialog2.setPositiveButton("NO",new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog,int which) {
						// Cancelling also closes the handler that the click opened.
						dialog.cancel();
						db.close();
					}
					});
					alertDialog2.setNegativeButton("YES",new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog,int which) {
						// The id must parse as an int, otherwise NumberFormatException is thrown
						// before anything is removed.
						db.update(Integer.parseInt(navDrawerItems.get(position).getid()), "0");
						// Removes the first entry equal to this one; because the list is shared,
						// FavoriteActivity's click positions shift along with it.
						navDrawerItems.remove(navDrawerItems.get(position));
						db.close();
						// Re-runs getView, so later rows rebind with their new positions.
						LikeListAdapter.this.notifyDataSetChanged();
					}
					});
					alertDialog2.show();
				}
			});
		// A result of "0" hides the score; for example "7" shows "Score : 7", and a null result
		// shows "Score : null".
		if("0".equals(navDrawerItems.get(position).getResult()))
			result.setVisibility(View.GONE);
		else{
			result.setVisibility(View.VISIBLE);
			result.setText("Score : "+navDrawerItems.get(position).getResult());
		}
		name.setText(navDrawerItems.get(position).getName());		
		// The icon is always the delete drawable on this list.
		like.setImageResource(R.drawable.delete);
        return convertView;
	}

}
