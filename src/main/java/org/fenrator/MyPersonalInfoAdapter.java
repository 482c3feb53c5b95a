/*
 * Supplies the six fixed rows of a personal-info list. Each row pairs a label from the name array
 * with a value taken from the list passed to the constructor, shifted by one index. getView reuses
 * recycled row views through a ViewHolder stored in the view's tag.
 */
package org.fenrator;

import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.ouping.MyApp;
import com.example.ouping.R;

import java.util.ArrayList;

public class MyPersonalInfoAdapter extends BaseAdapter {
    /**
     * Labels indexed by row position: 0 name, 1 gender, 2 user name, 3 password, 4 phone, 5 bank
     * card.
     */
    String[] name = new String[]{"姓名:", "性别:", "用户名:", "修改密码:", "手机号码：", "银行卡："};
    ArrayList<String> list = new ArrayList<String>();

    public MyPersonalInfoAdapter(ArrayList<String> list) {
        this.list = list;

    }

    @Override
    public int getCount() {
        // Always six rows, matching the label array, whatever the size of list.
        return 6;
    }

    @Override
    public Object getItem(int position) {
        // Returns null for every position, so callers must read row data from their own list.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row view is inflated only when nothing is recycled, and its child views are found
        // once and cached in the tag.
        if (convertView == null) {
            convertView = View.inflate(MyApp.getContext(),
                    R.layout.personalcenter_info_item, null);
            holder = new ViewHolder();
            holder.tv_personal_info_itemname = (TextView) convertView
                    .findViewById(R.id.tv_personalinfo_itemname);
            holder.tv_personal_info_name = (TextView) convertView
                    .findViewById(R.id.tv_personal_info_name);
            holder.iv_personalcenter_itemgo = (ImageView) convertView
                    .findViewById(R.id.iv_personalinfo_itemgo);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Row 2, the user name, hides its arrow icon, and every other row shows it again. The
        // reset is needed because recycled views keep the last visibility.
        if (position == 2) {
            holder.iv_personalcenter_itemgo.setVisibility(View.GONE);
        } else {
            holder.iv_personalcenter_itemgo.setVisibility(View.VISIBLE);
        }
        holder.tv_personal_info_name.setText(name[position]);
        // Password and bank card rows get password masking and a 9-em width limit. Other rows
        // reset to plain text, because a recycled row may have been masked before.
        if (position == 3 || position == 5) {
            holder.tv_personal_info_itemname
                    .setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            holder.tv_personal_info_itemname.setMaxEms(9);
        } else {
            holder.tv_personal_info_itemname
                    .setInputType(InputType.TYPE_CLASS_TEXT);
        }
        // Values are offset by one: row 0 shows list.get(1) and row 5 shows list.get(6), so list
        // needs at least seven entries or this throws IndexOutOfBoundsException.
        holder.tv_personal_info_itemname.setText(list.get(position + 1));

        return convertView;
    }

    class ViewHolder {
        TextView tv_personal_info_name;
        TextView tv_personal_info_itemname;
        ImageView iv_personalcenter_itemgo;
    }
}
