/*
 * Binds a list of NavDrawerItemList rows to show_list views and lets the user toggle each row's
 * like flag. getView fills the name, subtitle and score texts and picks the like icon from the
 * row's like value. A click on the icon writes the flipped value through DatabaseHandler, updates
 * the same row object, then calls notifyDataSetChanged so getView redraws the row with the new
 * icon. The list is held by reference, so the caller's list sees these changes.
 */
package calrovan.englishListeningPraticePro;

import android.content.Context;
import android.database.SQLException;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.IOException;
import java.util.ArrayList;

import calrovan.englishpratice.model.DatabaseHandler;

public class NavDrawerListAdapter extends BaseAdapter {
	ImageView like;
	private Context context;
    private ArrayList<NavDrawerItemList> navDrawerItems;
 
    public NavDrawerListAdapter(Context context, ArrayList<NavDrawerItemList> navDrawerItems){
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
        // The position doubles as the id, so ids change if the list is reordered.
        return position;
    }

    
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
    	// A handler is built on every getView call, but only the click listener opens and closes
    	// it.
    	final DatabaseHandler db= new DatabaseHandler(context);
        // Reuses a recycled row when one is given; every view below is reset, so no value from the
        // previous row remains.
        if (convertView == null) {
            LayoutInflater mInflater = (LayoutInflater)
                    context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = mInflater.inflate(R.layout.show_list, null);
        }
        TextView name=(TextView)convertView.findViewById(R.id.name);
        TextView sub=(TextView)convertView.findViewById(R.id.sub);
        TextView result=(TextView)convertView.findViewById(R.id.result);
        ImageView like=(ImageView)convertView.findViewById(R.id.like);
        ImageView sig=(ImageView)convertView.findViewById(R.id.sig);
        like.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View arg0) {
				try{
					db.createDataBase();
				}catch(IOException ioe) 
	  	           {
	  	             throw new Error("Unable to create database");
	  	           } 

	  	         try 
	  	         {   
	  	            db.openDataBase();
	  	         }catch(SQLException sqle) 
	  	         {
	  	              throw sqle;
	  	         }
	  			// Flips "1" to "0" and anything else to "1". The new value goes first to the
	  			// database, keyed by the row id parsed as an int, then to the row object.
	  			if("1".equals(navDrawerItems.get(position).getLike())){
	  				db.update(Integer.parseInt(navDrawerItems.get(position).getid()),"0");
	  				navDrawerItems.get(position).setLike("0");
	  				}else{
	  				db.update(Integer.parseInt(navDrawerItems.get(position).getid()),"1" );
	  				navDrawerItems.get(position).setLike("1");
	  				}
				db.close();
				NavDrawerListAdapter.this.notifyDataSetChanged();
			}
        	
        });
        name.setText(navDrawerItems.get(position).getName());
        sub.setText(navDrawerItems.get(position).getEqu());
        // A result of "0" hides the score; any other value, null included, shows "Score : "
        // followed by that value.
        if("0".equals(navDrawerItems.get(position).getResult())){
        	result.setVisibility(View.GONE);
        }else{
        result.setVisibility(View.VISIBLE);
        result.setText("Score : "+navDrawerItems.get(position).getResult());
        
        }
        like.setImageResource(R.drawable.like_press);
        Log.d("gia tri like",navDrawerItems.get(position).getLike());
        if("1".equals(navDrawerItems.get(position).getLike())){
        	like.setImageResource(R.drawable.like);
        }else{
        	like.setImageResource(R.drawable.like_press);
        }
 
        
        return convertView;
    }
}
