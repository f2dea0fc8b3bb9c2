/*
 * Feeds an ExpandableListView: each group row shows a string from groupList, and its children are
 * the strings stored in the TreeMap under that group's index. Group and child rows are inflated
 * once and then reused through holder objects kept in each view's tag. Both row kinds turn the
 * two-character sequence /n into a real line break before display. curPosition is state a caller
 * can set and read back, and getGroupView checks it when picking the arrow icon.
 */
package com.valvito.xzcitycard.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.github.jalriro.log.L;
import com.valvito.xzcitycard.R;

import java.util.List;
import java.util.TreeMap;

public class ExpandAdapter extends BaseExpandableListAdapter {
	List<String> groupList;
    /**
     * Keyed by group position, not by group text; a group with no key has no children.
     */
    TreeMap<Integer, List<String>> chlidtreeMap;
    /**
     * -1 means no position has been set.
     */
    int curPosition=-1;
        Context context;
    public ExpandAdapter(Context context,List<String> groupList, TreeMap<Integer, List<String>> map) {
        this.groupList = groupList;
        this.chlidtreeMap = map;
        this.context=context;
    }

    public int getCurPosition() {
		return curPosition;
	}

	public void setCurPosition(int curPosition) {
		this.curPosition = curPosition;
	}

	public int getGroupCount() {
        return this.groupList.size();
    }

    public int getChildrenCount(int groupPosition) {
        // A missing key yields 0, so a group without an entry shows no children instead of
        // failing.
        return chlidtreeMap.get(groupPosition) == null ? 0 : chlidtreeMap.get(groupPosition).size();
    }

    public Object getGroup(int groupPosition) {
        // Returns the boxed index, not the group's string.
        return groupPosition;
    }

    public Object getChild(int groupPosition, int childPosition) {
        // Expects a list under groupPosition; the list view only asks for children that
        // getChildrenCount reported, and that count is 0 when the key is missing.
        return chlidtreeMap.get(groupPosition).get(childPosition);
    }

    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    public long getChildId(int groupPosition, int childPosition) {
        // Unique only within one group: the first child of group 0 and of group 1 both get id 0,
        // which is why hasStableIds reports false.
        return childPosition;
    }

    public boolean hasStableIds() {
        return false;
    }

    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
    	GroupHolder groupholder;
    	// The first use inflates the row and caches its views in a holder; recycled rows read the
    	// holder from the tag instead of looking the views up again.
    	if(convertView==null){
    		groupholder=new GroupHolder();
    		convertView = View.inflate(context, R.layout.item_applyhuiitem_dec, null);
    		groupholder.tv_name=(TextView) convertView.findViewById(R.id.tv_name);
    		groupholder.my_go_arrow3=(ImageView) convertView.findViewById(R.id.my_go_arrow3);
    		convertView.setTag(groupholder);
    	}else{
    		groupholder=(GroupHolder) convertView.getTag();
    	}
    	// In every branch the icon follows isExpanded alone: my_arrow when collapsed and
    	// myarrow_bottom when expanded.
    	if(getCurPosition()==-1){
    		if(!isExpanded){
    		 groupholder.my_go_arrow3.setBackgroundResource(R.drawable.my_arrow);
    		}else{
    			 groupholder.my_go_arrow3.setBackgroundResource(R.drawable.myarrow_bottom);
    		}
    	}else if(getCurPosition()!=groupPosition){
    		if(!isExpanded){
       		 	groupholder.my_go_arrow3.setBackgroundResource(R.drawable.my_arrow);
       		}else{
       			 groupholder.my_go_arrow3.setBackgroundResource(R.drawable.myarrow_bottom);
       		}
    	}else{
    		if(!isExpanded){
          		 groupholder.my_go_arrow3.setBackgroundResource(R.drawable.my_arrow);
          	}else{
          			 groupholder.my_go_arrow3.setBackgroundResource(R.drawable.myarrow_bottom);
          	}
    		
    	}
    	String dec=groupList.get(groupPosition);
    	// replaceAll treats /n as a pattern that matches those two literal characters, so "a/nb"
    	// is shown as a and b on two lines.
    	if(dec.contains("/n")){
    		dec=dec.replaceAll("/n", "\n");
    	}
        groupholder.tv_name.setText(dec);
    	
    	
        return convertView;
    }

    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
    	ChildHolder childHolder;
    	if(convertView==null){
    		childHolder=new ChildHolder();
    		convertView=View.inflate(context, R.layout.item_childitem, null);
    		childHolder.tv_namedec=(TextView) convertView.findViewById(R.id.tv_namedec);
    		convertView.setTag(childHolder);
    	}else{
    		childHolder=(ChildHolder) convertView.getTag();
    	}
    	
    	// This is the same per-group list that getChild reads; children are only bound for groups
    	// that have one.
    	List<String> list_child=chlidtreeMap.get(groupPosition);
    	String dec=list_child.get(childPosition);
    	if(dec.contains("/n")){
    		dec=dec.replaceAll("/n", "\n");
    	}
    	L.e("))))))))))))))))))>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>",dec);
    	childHolder.tv_namedec.setText(dec);
		
    	
        return convertView;
    }

    public boolean isChildSelectable(int arg0, int arg1) {
        // Child rows cannot be selected.
        return false;
    }
    
    /**
     * View holder stored as the row's tag so the row's views are found only once.
     */
    class GroupHolder{
    	TextView tv_name;
    	ImageView my_go_arrow3;
    }
    class ChildHolder{
    	TextView tv_namedec;
    }
}
