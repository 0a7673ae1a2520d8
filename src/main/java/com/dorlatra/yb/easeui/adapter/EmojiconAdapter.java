package com.dorlatra.yb.easeui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.dorlatra.yb.R;
import com.dorlatra.yb.easeui.domain.EaseEmojicon;

import java.util.List;

public class EmojiconAdapter extends ArrayAdapter<EaseEmojicon> {

	private EaseEmojicon.Type emojiconType;

	public EmojiconAdapter(Context context, int textViewResourceId, List<EaseEmojicon> objects, EaseEmojicon.Type emojiconType) {
		super(context, textViewResourceId, objects);
		this.emojiconType = emojiconType;
	}

	@Override
    public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		if(view == null){
			// The layout is fixed when the view is first inflated. Recycled views keep it, and
			// that holds because one adapter has a single emojiconType.
			if(emojiconType == EaseEmojicon.Type.BIG_EXPRESSION){
				view = View.inflate(getContext(), R.layout.ease_row_big_expression, null);
			}else{
				view = View.inflate(getContext(), R.layout.ease_row_expression, null);
			}
		}

		ImageView iv = view.findViewById(R.id.iv_expression);
		TextView tv = view.findViewById(R.id.tv_name);
		
		EaseEmojicon emojicon = getItem(position);
		
		// Some row layouts may lack tv_name, so the name is set only when the view exists. A null
		// name clears the text that a recycled row kept.
		if(tv != null){
			tv.setText(emojicon.getName());
		}

		// A recycled row may still be loading an earlier item's picture: it is cancelled first.
		Glide.with(getContext()).clear(iv);
		// The delete key is matched by identity code before any icon lookup.
		if("em_delete_delete_expression".equals(emojicon.getIdentityCode())){
			iv.setImageResource(R.drawable.ease_delete_expression);
		}else{
			// A non-zero resource id takes precedence. The path is used only when no id is set.
			if(emojicon.getIcon() != 0){
				iv.setImageResource(emojicon.getIcon());
			}else if(emojicon.getIconPath() != null){
				Glide.with(getContext()).load(emojicon.getIconPath()).apply(RequestOptions.placeholderOf(R.drawable.ease_default_expression)).into(iv);
			}
		}
		
		return view;
	}
}
