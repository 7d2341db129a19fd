/*
 * Shows one category as a title plus a horizontal list of pictures. setTitleTextView stores the
 * FirstStyle, sets the title from its string resource, shows or hides the VIP label, and posts
 * message 1. The handler then builds a MyAdapter over that FirstStyle and attaches a click
 * listener. A tapped row at position p reads the entry under key p+1. A VIP entry reaches
 * RecycelItemClickListenser only when ViewUtils.isCanUseVip returns true; otherwise VipActivity is
 * opened. A non-VIP entry goes straight to the listener.
 */
package com.dorvedor.AvatarMaker.ShouYe.weight;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.cysano.login.utils.ViewUtils;
import com.dorvedor.AvatarMaker.R;
import com.dorvedor.AvatarMaker.ShouYe.adapter.MyAdapter;
import com.dorvedor.AvatarMaker.ShouYe.adapter.OnItemClickListener;
import com.dorvedor.AvatarMaker.ShouYe.been.FirstStyle;
import com.dorvedor.AvatarMaker.ShouYe.been.ImageStyle;
import com.dorvedor.AvatarMaker.Waitvip.VipActivity;

public class RecycelView extends FrameLayout {

    private TextView textView,tv_vip;
    private RecyclerView recyclerView;
    private LinearLayoutManager linearLayoutManager;
    private MyAdapter adapter;
    private FirstStyle firstStyle;
    private RecycelItemClickListenser listenser;
    private Context context;

    /**
     * A Handler built without a looper argument is bound to the looper of the thread that creates
     * this view. Message 1 is therefore handled in a later pass of that looper, and the adapter is
     * built from whatever firstStyle holds at that moment.
     */
    private Handler mHandler =new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if(msg.what == 1){
                // This guard means message 1 does nothing while no FirstStyle has been stored.
                if(firstStyle != null){
                    adapter = new MyAdapter(getContext(),firstStyle,mHandler);
                    recyclerView.setAdapter(adapter);

                    adapter.setmOnItemClickListener(new OnItemClickListener() {
                        @Override
                        public void onItemClick(View view, int position) {

                            // Keys here start at 1, one above the list position. For example, row
                            // 0 reads key 1 and row 2 reads key 3. The same lookup is repeated in
                            // each branch below.
                            if(firstStyle.getImageIdSpare().get(position+1).isTypeVip()){
                                if(ViewUtils.isCanUseVip(context)){
                                    if(listenser != null){
                                        // The listener gets the drawable resource id of the entry,
                                        // not the row position.
                                        listenser.ItemClick(firstStyle.getImageIdSpare().get(position+1).getImageId());
                                    }
                                }else{
                                    // When the user is not entitled, VipActivity opens with the
                                    // typestate and typeDes extras taken from string resources,
                                    // and the listener is not called.
                                    Intent intent = new Intent(getContext(), VipActivity.class);
                                    intent.putExtra("typestate", getContext().getString(R.string.vipstate));
                                    intent.putExtra("typeDes", getContext().getString(R.string.vipDes));
                                    getContext().startActivity(intent);
                                }
                            }else{
                                if(listenser != null){
                                    listenser.ItemClick(firstStyle.getImageIdSpare().get(position+1).getImageId());
                                }
                            }
                        }
                    });
                }
            }
        }
    };

    public RecycelView(Context context) {
        super(context);

        this.context = context;

        LayoutInflater.from(context).inflate(R.layout.recycel_view,this);
        textView = (TextView) findViewById(R.id.textView);
        tv_vip = (TextView) findViewById(R.id.title_receyle_vip);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        linearLayoutManager = new LinearLayoutManager(this.context);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(linearLayoutManager);

        // The row keeps a fixed size, and nested scrolling is turned off, so the list does not
        // hand its scrolling to a scrolling parent.
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
    }

    public RecycelView(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.context = context;

        LayoutInflater.from(context).inflate(R.layout.recycel_view,this);
        textView = (TextView) findViewById(R.id.textView);
        tv_vip = (TextView) findViewById(R.id.title_receyle_vip);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        linearLayoutManager = new LinearLayoutManager(this.context);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(linearLayoutManager);


    }

    public void setTitleTextView(FirstStyle firstStyle , int index){
        this.firstStyle = firstStyle;
        // The message is posted before the title is set. When this runs on the handler's own
        // thread, the adapter is built only after this method returns.
        mHandler.sendEmptyMessage(1);
        textView.setText(getResources().getString(firstStyle.getTitleId()));
        // The VIP label is hidden for index values below 5 and shown from 5 up. For example, index
        // 4 hides it and index 5 shows it.
        if(index<5){
            tv_vip.setVisibility(View.GONE);
        }else{
            tv_vip.setVisibility(View.VISIBLE);
        }

    }

    public  void setRecyclerItemClick(RecycelItemClickListenser listenser ){
        this.listenser = listenser;
    }
    public interface   RecycelItemClickListenser{
        /**
         * The argument is the picture's drawable resource id.
         */
        void ItemClick(int drawable);
    }
}
