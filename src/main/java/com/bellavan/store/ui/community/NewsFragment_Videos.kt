/*
 * Fetches the news video list from the server once the view exists, turns each returned item into
 * a VideoBean, stores that list in DataUtil, then shows the RecyclerViewFragment held in SPselect
 * inside this fragment's container. Before the request goes out, players registered under the tags
 * "list" and "seamless" are released through VideoViewManager. The callback fills DataUtil before
 * initview runs, so the list is in place when the shared fragment is shown. SPselect keeps its
 * fields in a companion object, so every instance of this fragment uses the same
 * RecyclerViewFragment.
 */
package com.bellavan.store.ui.community

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.IjkMediaPlayer.RecyclerViewFragment
import com.IjkMediaPlayer.bean.VideoBean
import com.IjkMediaPlayer.player.VideoViewManager
import com.IjkMediaPlayer.util.DataUtil
import com.bellavan.store.R
import com.bellavan.store.api.API
import com.bellavan.store.api.ResultListenner
import com.bellavan.store.bean.videoModel
import com.bellavan.store.utils.GsonUtil
import com.google.gson.Gson

class NewsFragment_Videos : Fragment() {

    companion object {
        /**
         * Created on first access without locking.
         */
        val mInstance: NewsFragment_Videos by lazy(LazyThreadSafetyMode.NONE) { NewsFragment_Videos() }
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragments_news_video, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        gsVideo()
    }

    private fun gsVideo() {
        VideoViewManager.instance().releaseByTag("list")
        VideoViewManager.instance().releaseByTag("seamless", false)
        API.mInstance.requestWithOutServer(context!!, API.newsUrl + "/gsNews/video/list", mapOf<Any?, Any?>(), object : ResultListenner {
            override fun onFinish(data: Any?) {
                // The response can arrive after the view is destroyed, and returning here skips
                // both parsing and the fragment transaction.
                if (view == null) return
                // Whatever object the listener delivers is written back to JSON and read again as
                // an array of videoModel.
                val models: Array<videoModel> = Gson().fromJson(GsonUtil.BeanToJson(data), Array<videoModel>::class.java)
                val listdata = models.toList()
                val videos = ArrayList<VideoBean>()
                for (model in listdata) {
                    videos.add(VideoBean(model.videoTitle, model.videoIndexUrl, model.videoUrl))
                }
                DataUtil.setVideoList(videos)
                initview()
            }
        })
    }

    private fun initview() {
        // commitAllowingStateLoss lets the replace go through even when the response lands after
        // state was saved.
        fragmentManager?.beginTransaction()?.replace(R.id.contantly23, SPselect.recycleview!!)?.commitAllowingStateLoss()
    }

    /**
     * Companion fields live for the whole process, and recycleview is built once and reused on
     * every load.
     */
    class SPselect {
        companion object {
            var select: Int = 0
            var recycleview: RecyclerViewFragment? = RecyclerViewFragment()
            var isaddsp: Boolean = false
        }

    }

}
