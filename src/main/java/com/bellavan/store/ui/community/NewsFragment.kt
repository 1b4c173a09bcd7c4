/*
 * Shows either a news list or a video list in one screen and switches between them when the bar is
 * tapped. Each switch releases the players tagged "list" and "seamless", flips the labels and
 * their rotation, and then loads the other list. The choice is kept in SPselect.select, so a newly
 * created view reopens the last list shown. News goes straight into pullLoadMoreRecyclerView.
 * Videos are converted to VideoBean, stored in DataUtil and shown by a shared child
 * RecyclerViewFragment.
 */
package com.bellavan.store.ui.community

import android.content.Context
import android.net.ConnectivityManager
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
import com.bellavan.store.bean.NewsBean
import com.bellavan.store.bean.videoModel
import com.bellavan.store.utils.GsonUtil
import com.google.gson.Gson
import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView
import kotlinx.android.synthetic.main.news_fragments.*

class NewsFragment : Fragment() {
    // Companion state is shared by every NewsFragment instance in the process; select is 0 for
    // news and 1 for video.
    class SPselect {
        companion object {
            var select = 0;
            var isaddsp = false;
            /**
             * One RecyclerViewFragment instance is reused each time the video list is attached.
             */
            var recycleview: RecyclerViewFragment? = RecyclerViewFragment()
        }

    }

    // The bar handler reads this to decide which list to load next; true means news is on screen,
    // so the next tap loads video.
    var isNewsShow = true
    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.news_fragments, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bar.setOnClickListener {
            if (isNewsShow) {
                isNewsShow = false
                bar.rotation = 180f
                tag_1.rotation = 180f
                tag_2.rotation = 180f
                tag_2.text = "高山新闻"
                tag_1.text = "高山视频"
                // Players are released before switching so no video keeps playing behind the
                // hidden list.
                VideoViewManager.instance().releaseByTag("list")
                VideoViewManager.instance().releaseByTag("seamless", false)
                gsVideo()
            } else {
                isNewsShow = true
                VideoViewManager.instance().releaseByTag("list")
                VideoViewManager.instance().releaseByTag("seamless", false)
                bar.rotation = 0f
                tag_1.rotation = 0f
                tag_2.rotation = 0f
                tag_2.text = "高山视频"
                tag_1.text = "高山新闻"
                getNews()
            }
        }
        println("记录视频还是新闻" + SPselect.select)
        // The stored choice decides the first list: 0 loads news directly.
        if (SPselect.select == 0) {
            getNews()
        } else {
            // The switch's own handler sets the labels, the mark and isNewsShow for the video list.
            isNewsShow = true
            bar.performClick()
        }
    }

    fun getNews() {
        SPselect.select = 0
        contantly.visibility = View.GONE
        pullLoadMoreRecyclerView.visibility = View.VISIBLE
        // A page size this large asks for the whole list at once, which is why load-more does
        // nothing and push refresh is turned off below.
        API.mInstance.requestWithOutServer(
                context!!,
                API.newsUrl + "/gsNews/list",
                mapOf(
                        "pageNo" to "0",
                        "pageSize" to "10000000"
                ),
                object : ResultListenner {
                    override fun onFinish(o: Any?) {
                        // The reply can arrive after the view is destroyed; the synthetic view
                        // lookups below would then fail, so the result is dropped.
                        if (view == null) return
                        // The reply object is turned back into JSON and parsed as an array of
                        // NewsBean.
                        var newsList = Gson().fromJson(GsonUtil.BeanToJson(o), Array<NewsBean>::class.java)
                        pullLoadMoreRecyclerView.setPullLoadMoreCompleted()
                        pullLoadMoreRecyclerView.setLinearLayout()
                        pullLoadMoreRecyclerView.setAdapter(NewsAdapter(context!!, newsList))
                        pullLoadMoreRecyclerView.setPushRefreshEnable(false)
                        // Pull-to-refresh calls getNews again, which replaces the adapter with a
                        // fresh one.
                        pullLoadMoreRecyclerView.setOnPullLoadMoreListener(object : PullLoadMoreRecyclerView.PullLoadMoreListener {
                            override fun onRefresh() {
                                getNews()
                            }

                            override fun onLoadMore() {

                            }

                        })
                    }
                })
    }

    private fun gsVideo() {
        SPselect.select = 1
        contantly.visibility = View.VISIBLE
        pullLoadMoreRecyclerView.visibility = View.GONE
        API.mInstance.requestWithOutServer(
                context!!,
                API.newsUrl + "/gsNews/video/list",
                mapOf(

                ),
                object : ResultListenner {
                    override fun onFinish(o: Any?) {
                        if (view == null) return
                        var videoLists = Gson().fromJson(
                                GsonUtil.BeanToJson(o),
                                Array<videoModel>::class.java
                        ).toList()
                        // Each videoModel maps in order to a VideoBean of title, index URL and
                        // video URL.
                        val datas = ArrayList<VideoBean>();
                        for (video in videoLists) {
                            datas.add(
                                    VideoBean(
                                            video.videoTitle,
                                            video.videoIndexUrl,
                                            video.videoUrl
                                    )
                            )
                        }
                        // DataUtil holds the list for the child video fragment to read.
                        DataUtil.setVideoList(datas)
                        // The child fragment is attached only while isaddsp is false.
                        if (!SPselect.isaddsp)
                            initview()
                    }
                })
    }

    private fun initview() {
        // commitAllowingStateLoss lets the replace go through even when the reply arrives after
        // state was saved, at the cost of that change not being restored.
        childFragmentManager.beginTransaction()
                ?.replace(R.id.recycleview, SPselect.recycleview!!)?.commitAllowingStateLoss()
    }

    private fun isWifi(mContext: Context): Boolean {
        val connectivityManager = mContext
                .getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val activeNetInfo = connectivityManager.activeNetworkInfo
        // False when there is no active network; true only when the active network's type is
        // Wi-Fi.
        return activeNetInfo != null && activeNetInfo.getType() == ConnectivityManager.TYPE_WIFI
    }

    companion object {
        /**
         * The same NewsFragment is returned on every access. LazyThreadSafetyMode.NONE adds no
         * locking, so the first access should come from a single thread.
         */
        val mInstance by lazy(LazyThreadSafetyMode.NONE) {
            NewsFragment()
        }
    }
}
