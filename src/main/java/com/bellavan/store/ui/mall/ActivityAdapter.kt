/*
 * Shows a list of activity banners as images and opens a web page for the one tapped. Each row is
 * inflated from item_details, and binding loads the entry's activityImage into its bigImg view
 * through MyLoader. A tap starts WebActivity with that entry's activityUrl and activityName as the
 * "url" and "title" extras. A null objectList counts as an empty list.
 */
package com.bellavan.store.ui.mall

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.bellavan.store.R
import com.bellavan.store.WebActivity
import com.bellavan.store.bean.Act
import com.bellavan.store.utils.MyLoader

class ActivityAdapter(var context: Context, var objectList: Array<Act>?) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_details, null))
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        val bigImg = viewHolder.itemView.findViewById<ImageView>(R.id.bigImg)
        // The !! only runs when getItemCount is above zero, and that can only happen when
        // objectList is non-null.
        MyLoader().displayImage(context, objectList!![position].activityImage, bigImg)
        bigImg.setOnClickListener {
            // The listener uses the position captured at bind time, so it reads the objectList
            // entry that was shown when the row was bound.
            context.startActivity(Intent(context, WebActivity::class.java).putExtra("url", objectList!![position].activityUrl).putExtra("title", objectList!![position].activityName))
        }
    }

    override fun getItemCount(): Int {
        // A null list yields 0 rows, so RecyclerView never calls onBindViewHolder for it.
        return objectList?.size ?: 0
    }


    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    }
}
