/*
 * Adapter that shows each Picture's title as one list row and picks the row layout from the flag
 * given at construction. getView reuses a recycled row through the tag set when the row was first
 * inflated, so each row view carries one holder with its title TextView.
 */
package org.jalmevex.dateadapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.ouping.R;

import java.util.List;

import org.talrovo.Picture;

public class CopyOfDateadapter extends BaseAdapter {
	private Context context;
	private List<Picture> list;
	private LayoutInflater layoutInflater;
	private int flag;

	public CopyOfDateadapter(Context context, List<Picture> list,int flag) {
		this.context = context;
		this.list = list;
		this.flag=flag;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		layoutInflater = LayoutInflater.from(context);
		Viewhold viewhold = new Viewhold();
        // flag 1 inflates collout and flag 0 inflates citivyin. Because flag is fixed for the
        // adapter, every recycled convertView comes from the same layout and its tag is a
        // Viewhold.
        if(flag==1){
    	if (convertView != null) {
			viewhold = (Viewhold) convertView.getTag();
		} else {
			convertView = layoutInflater.inflate(R.layout.collout, null);
			viewhold.title = (TextView) convertView
					.findViewById(R.id.textviewlist);
			convertView.setTag(viewhold);
		}
        }if(flag==0){
        	if (convertView != null) {
    			viewhold = (Viewhold) convertView.getTag();
    		} else {
    			convertView = layoutInflater.inflate(R.layout.citivyin, null);
    			viewhold.title = (TextView) convertView
    					.findViewById(R.id.textviewlist);
    			convertView.setTag(viewhold);
    		}
        }
		
		// The title is set on every call, for new and recycled rows alike, so a reused row never
		// shows the previous item's text.
		viewhold.title.setText(list.get(position).getTitle());
		return convertView;
	}

	class Viewhold {
		public TextView title;
	}
}
