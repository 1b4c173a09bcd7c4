/*
 * Shows community news as a pull-to-refresh list. When the view is created, getNews hides the
 * video container, shows the list and requests the news items from API.newsUrl. The response is
 * parsed into NewsBean objects and handed to a NewsAdapter. Pulling down to refresh calls getNews
 * again. gsVideo works the other way round: it fetches video entries, stores them as VideoBean
 * objects in DataUtil and puts the shared RecyclerViewFragment into the video container. The
 * SPselect companion keeps mode flags that are shared across all instances.
 */
package com.bellavan.store.ui.community

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.fragment.app.Fragment
import com.IjkMediaPlayer.RecyclerViewFragment
import com.IjkMediaPlayer.bean.VideoBean
import com.IjkMediaPlayer.util.DataUtil
import com.bellavan.store.R
import com.bellavan.store.api.API
import com.bellavan.store.api.ResultListenner
import com.bellavan.store.bean.NewsBean
import com.bellavan.store.bean.videoModel
import com.bellavan.store.utils.GsonUtil
import com.google.gson.Gson
import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView

class NewsFragment_News : Fragment() {
    companion object {
        /**
         * The lazy value is created without locking, so it should only be read from one thread.
         */
        val mInstance : NewsFragment_News by lazy(LazyThreadSafetyMode.NONE) {NewsFragment_News()}
    }
    var isNewsShow:Boolean = true
    /**
     * These companion fields are process-wide. select is 0 in news mode and 1 in video mode,
     * gsVideo reads isaddsp to decide whether to insert the video fragment, and every instance
     * shares the one recycleview.
     */
    class SPselect { companion object{
        var isaddsp:Boolean = false
        var select = 0;
        var recycleview: RecyclerViewFragment? = RecyclerViewFragment()

    } }
    override fun onCreateView( inflater: LayoutInflater,  container: ViewGroup?,
         savedInstanceState: Bundle? ): View {
        return inflater.inflate(R.layout.fragments_news_news, container, false)
    }
    override fun onViewCreated( view: View,  savedInstanceState: Bundle? ) {
        super.onViewCreated(view, savedInstanceState)

        getNews()
    }

    // 资讯列表
    public fun getNews(){
        // Records news mode before the two containers swap visibility.
        SPselect.select = 0;
        requireView().findViewById<RelativeLayout>(R.id.contantly).visibility = View.GONE
        requireView().findViewById<PullLoadMoreRecyclerView>(R.id.pullLoadMoreRecyclerView).visibility = View.VISIBLE
        // pageNo 0 with pageSize 10000000 asks for the list as a single page, and no request in
        // this code asks for a next page.
        API.mInstance.requestWithOutServer(context!!, API.newsUrl + "/gsNews/list", mapOf("pageNo" to 0.toString(), "pageSize" to 10000000.toString(), "publishMethod" to "2"), object : ResultListenner {

            // Runs later than the request; once the view is gone the response is dropped.
            override fun onFinish(data: Any?) {
                if (view == null) return
                println("测试新闻数据"+ GsonUtil.BeanToJson(data))
                // The Any? result is turned back into JSON with GsonUtil and parsed by Gson, so a
                // response that is not a JSON array makes fromJson throw here.
                val news: Array<NewsBean> = Gson().fromJson(GsonUtil.BeanToJson(data), Array<NewsBean>::class.java)
                // Ends any refresh spinner that onRefresh started. Each response then builds a new
                // layout manager and adapter instead of updating the old ones.
                requireView().findViewById<PullLoadMoreRecyclerView>(R.id.pullLoadMoreRecyclerView).setPullLoadMoreCompleted()
                requireView().findViewById<PullLoadMoreRecyclerView>(R.id.pullLoadMoreRecyclerView).setLinearLayout()
                requireView().findViewById<PullLoadMoreRecyclerView>(R.id.pullLoadMoreRecyclerView).setAdapter(NewsAdapter(context!!,news))
                // Only pulling down reloads, because push loading is turned off.
                requireView().findViewById<PullLoadMoreRecyclerView>(R.id.pullLoadMoreRecyclerView).setPushRefreshEnable(false)
                requireView().findViewById<PullLoadMoreRecyclerView>(R.id.pullLoadMoreRecyclerView).setOnPullLoadMoreListener(object : PullLoadMoreRecyclerView.PullLoadMoreListener {
                    override fun onRefresh() {
                        // 刷新
                        getNews()
                    }

                    override fun onLoadMore() {

                    }
                })
            }
        })

    }




    private fun gsVideo(){
        // Records video mode and shows the video container in place of the list.
        SPselect.select = 1;
        requireView().findViewById<RelativeLayout>(R.id.contantly).visibility = View.VISIBLE
        requireView().findViewById<PullLoadMoreRecyclerView>(R.id.pullLoadMoreRecyclerView).visibility = View.GONE
        API.mInstance.requestWithOutServer(context!!, API.newsUrl + "/gsNews/video/list", mapOf(), object : ResultListenner {
            override fun onFinish(data: Any?) {

                // Uses the same JSON round trip as getNews and copies the parsed array into an
                // ArrayList.
                val datas: ArrayList<videoModel> = ArrayList((Gson().fromJson(GsonUtil.BeanToJson(data), Array<videoModel>::class.java)).toList())
                val tempList: ArrayList<VideoBean> = ArrayList()
                var i = 0
                while (i < datas.size) {
                    // Each videoModel becomes a VideoBean of title, index URL and video URL in
                    // that order, so three models give three beans.
                    tempList.add(VideoBean(datas.get(i).videoTitle, datas.get(i).videoIndexUrl, datas.get(i).videoUrl))
                    i++
                }
                DataUtil.setVideoList(tempList)
                // Nothing in this file sets isaddsp, so initview runs on each response while the
                // flag stays false.
                if(!SPselect.isaddsp){
                    initview()
                }

            }
        })
    }
    private fun initview(){
        // Replaces whatever is in contantly with the shared recycleview through the manager this
        // fragment belongs to. The !! throws if recycleview has been set to null.
        fragmentManager?.beginTransaction()?.replace(R.id.contantly, SPselect.recycleview!!)?.commit()
    }
}
