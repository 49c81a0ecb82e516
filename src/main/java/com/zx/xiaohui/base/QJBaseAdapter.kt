/*
 * A generic RecyclerView adapter that inflates each row from layoutId with data binding, sets the
 * row's item as variable brId, and can swap the whole list for a single loading, empty or error
 * row. The state field drives getItemCount, getItemViewType and onBindViewHolder together: any
 * non-normal state yields one row whose view type picks one of three pre-inflated views. Those
 * views exist only after setView, which also attaches the adapter and stores mListView; before
 * that, updateData only redraws and startLoading does nothing. Subclasses add per-row work through
 * doBeforeShow and the two forInnerControl overloads.
 */
package com.zx.xiaohui.base

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.IntDef
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import com.zx.xiaohui.R

/**
 * 快速创建RecyclerView.Adapter
 */
open class QJBaseAdapter<T> : RecyclerView.Adapter<QJBaseAdapter.QJBaseViewHolder> {
    /**
     * Taken from the hosting activity or fragment and used only by setView for the three status
     * views; item rows use the parent's inflater instead.
     */
    private val layoutInflater: LayoutInflater

    //正常状态
    private var state: Int = STATE_NORMAL
    /**
     * All three status views start as null, and the adapter checks them as a group: if any one is
     * null it behaves as a plain list with no status rows.
     */
    private var loadingView: View? = null
    private var errorView: View? = null
    private var emptyView: View? = null
    /**
     * Replaces only the empty view; passing null makes the all-three checks fail, so updateData
     * and startLoading fall back to plain-list behaviour.
     */
    fun setEmptyView(view: View?) { emptyView = view }

    //跳转回调
    var itemClick: ((T) -> Unit)? = null

    //列表控件
    lateinit var mListView: RecyclerView

    //viewModel的List
    var mList: ArrayList<T>? = null

    //itemLayout
    var layoutId: Int? = null

    //itemLayout中的id值
    var brId: Int? = null

    var ctx: Context? = null;

    /**
     * activity类
     *
     * @constructor
     *
     * @param context BaseActivity BaseActivity
     * @param mList ArrayList<T>? ArrayList<T>
     * @param layoutId Int? Int
     * @param brId Int? Int
     */
    constructor(context: BaseActivity, mList: ArrayList<T>?, layoutId: Int?, brId: Int?) {
        this.mList = mList
        this.layoutId = layoutId
        this.brId = brId
        this.ctx = context
        this.layoutInflater = context.layoutInflater;
        this.state = STATE_NORMAL
    }

    /**
     * fragment类
     *
     * @constructor
     *
     * @param context BaseFragment BaseFragment
     * @param mList ArrayList<T>? ArrayList<T>
     * @param layoutId Int? Int
     * @param brId Int? Int
     */
    constructor(context: BaseFragment, mList: ArrayList<T>?, layoutId: Int?, brId: Int?) {
        this.mList = mList
        this.layoutId = layoutId
        this.brId = brId
        this.ctx = context.context;

        this.layoutInflater = context.layoutInflater;
        this.state = STATE_NORMAL
    }

    /**
     * Throws if ctx is null, so it needs a constructor that received a non-null context.
     */
    fun getContext():Context{
        return this.ctx!!;
    }

    /**
     * 更新集合数据 查看是否设置了loading状态
     *
     * @param items
     */
    fun updateData(items: ArrayList<T>?) {
        mList = items
        // Without status views the new list is simply redrawn; with them, endLoading chooses the
        // normal or empty state from the new list's size.
        if(loadingView==null||emptyView==null||errorView==null){
            notifyDataSetChanged()
        }else{
            endLoading()
        }
    }

    /**
     * 开启loade模式
     */
    fun startLoading() {
        // Does nothing unless setView has created all three status views.
        if( loadingView == null || emptyView == null || errorView == null){
            return;
        }
        this.state = STATE_LOADING
        notifyDataSetChanged()
    }

    fun endLoading() {
        // A null list counts as empty, so updateData(null) with status views set gives STATE_EMPTY
        // and one empty row, while a list of 3 items gives STATE_NORMAL.
        this.state = if ((mList ?: emptyList<T>()).size > 0) STATE_NORMAL else STATE_EMPTY
        if (this.state != STATE_NORMAL) {
            notifyDataSetChanged()
        } else {
            // mListView must already be set by setView here, or the lateinit access throws.
            mListView.post {
                notifyDataSetChanged()
            }
        }
    }

    fun showError() {
        this.state = STATE_ERROR
        notifyDataSetChanged()
    }

    /**
     * 设置点击事件
     *
     * @param listener Function1<T, Unit>
     */
    fun setItemClickListener(listener: (T) -> Unit) {
        this.itemClick = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): QJBaseViewHolder {
        // Status holders are returned only when all three views exist; otherwise every view type
        // falls through to inflating the item layout.
        if(loadingView!=null&&emptyView!=null&&errorView!=null){
            when (viewType) {
                TYPE_LOADING -> return QJBaseViewHolder(loadingView!!)
                TYPE_EMPTY -> return QJBaseViewHolder(emptyView!!)
                TYPE_ERROR -> return QJBaseViewHolder(errorView!!)
            }
        }
        //layoutId 是引用者的布局文件列表展示子项的文件
        val inflater = LayoutInflater.from(parent.context)
        // layoutId must be non-null, and holders built here always carry a binding.
        val binding = DataBindingUtil.inflate<ViewDataBinding>(inflater, layoutId!!, parent, false)
        return QJBaseViewHolder(binding!!)
    }

    /*
    * getItemCount 方法，处于加载、空数据、错误状态时返回 1，否则返回集合 size
    *
    * 实现 onBindViewHolder 方法，重构 forInnerControl 对 holder 的内容进行赋值
    * */
    override fun getItemCount(): Int {
        // Each status state gives exactly one row; in STATE_NORMAL mList must be non-null, e.g. 5
        // items give 5 rows.
        return if (this.state != STATE_LOADING && this.state != STATE_EMPTY && this.state != STATE_ERROR) {
            mList!!.size
        } else 1
    }

    override fun onBindViewHolder(holder: QJBaseViewHolder, position: Int) {
        //不难理解，当前正处于状态时禁止 holder 的操作
        if (arrayOf(STATE_LOADING, STATE_EMPTY, STATE_ERROR).contains(this.state))
            return

        //通用的数据绑定代码，根据传入的布局及 brId 自动绑定
        val item = mList!![position]
        // doBeforeShow runs before the item is set as variable brId, and executePendingBindings
        // applies that variable at once, so the views are current before forInnerControl runs.
        this.doBeforeShow(holder.binding!!.root, item)
        holder.binding!!.setVariable(brId!!, mList!![position])
        holder.binding!!.executePendingBindings()
        // The listener is set again on every bind so a recycled row reports its current item;
        // itemClick is read at click time, so a listener set later still applies.
        holder.binding!!.root.setOnClickListener {
            if (itemClick != null) {
                itemClick!!.invoke(item)
            }
        }


        //由继承类去实现其他的数据绑定操作
        this.forInnerControl(holder.binding!!.root, item, position)
        this.forInnerControl(holder.binding!!.root, item);
    }

    /**
     * 绑定数据前
     *
     * @param itemView View
     */
    open fun doBeforeShow(itemView: View?, item: T) {}

    /**
     * 数据绑定 使用继承方式 override
     *
     * @param itemView View
     * @param item T
     * @param position Int 默认0
     */
    open fun forInnerControl(itemView: View?, item: T, position: Int = 0) {}

    open fun forInnerControl(itemView: View?,item: T) {}

    fun getState(): Int {
        return this.state
    }

    /**
     * Sets any state and redraws without checking whether the status views exist.
     */
    fun setState(@State state:Int){
        this.state = state;
        notifyDataSetChanged();
    }

    override fun getItemViewType(position: Int): Int {
        // In a status state every position maps to one fixed type (1000 to 1002); in STATE_NORMAL
        // the base adapter's default type is used.
        when (this.state) {
            STATE_LOADING -> return TYPE_LOADING
            STATE_EMPTY -> return TYPE_EMPTY
            STATE_ERROR -> return TYPE_ERROR
        }

        return super.getItemViewType(position)
    }

    /**
     * 设置View
     */
    fun setView(listView: RecyclerView, emptyString:String="",errorString:String="") {
        // Each status view is inflated against listView as parent but not attached, and the
        // optional texts replace the layout's own message only when non-empty.
        this.loadingView =
            this.layoutInflater.inflate(R.layout.rv_loading, listView, false)
        this.errorView = this.layoutInflater.inflate(R.layout.error,listView, false)
        if(errorString.isNotEmpty()){
            this.errorView!!.findViewById<TextView>(R.id.errorText).text=errorString;
        }

        this.emptyView =
            this.layoutInflater.inflate(R.layout.layout_nodata, listView, false)
        if(emptyString.isNotEmpty()){
            this.emptyView!!.findViewById<TextView>(R.id.noDataText).text=emptyString;
        }

        // Attaches this adapter and keeps the list so endLoading can post its redraw to it.
        listView.adapter = this
        this.mListView = listView
    }

    class QJBaseViewHolder: RecyclerView.ViewHolder{
        /**
         * Only the field matching the constructor used is set, binding for item rows and view for
         * status rows; reading the other one throws.
         */
        lateinit var binding: ViewDataBinding
        lateinit var view: View;
        constructor(binding: ViewDataBinding):super(binding.root){this.binding=binding;}
        constructor(view: View):super(view){this.view=view;}
    }

    companion object {
        /**
         * Values for state, checked at compile time through the State annotation.
         */
        const val STATE_NORMAL = 0
        const val STATE_LOADING = 1
        const val STATE_EMPTY = 2
        const val STATE_ERROR = 3

        /**
         * View types returned only while a status state is active.
         */
        const val TYPE_LOADING = 1000
        const val TYPE_EMPTY = 1001
        const val TYPE_ERROR = 1002

        @IntDef(STATE_NORMAL,STATE_LOADING,STATE_EMPTY,STATE_ERROR)
        @Retention(AnnotationRetention.SOURCE)
        annotation class State
    }


}
