/*
 * Lists sub-function entries, each with an icon, a name and a "new" badge shown only when isNew is
 * true. Taps go to the optional lambda with the item's position at tap time.
 */
package app.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.base.BaseRecyclerAdapter
import com.dallavan.musicvideomaker.bean.SubFunctionModel
import com.music.slideshow.videoeditor.videomaker.R

class SubFunctionAdapter constructor(
    private val context: Context,
    private val datas: List<SubFunctionModel>,
    private val listener: ((Int) -> Unit)? = null
) : BaseRecyclerAdapter<SubFunctionAdapter.SubFunctionViewHolder>(){

    inner class SubFunctionViewHolder constructor(view: View) : RecyclerView.ViewHolder(view) {
        val iconView: ImageView = view.findViewById(R.id.iv_icon)
        val nameView: TextView = view.findViewById(R.id.tv_name)
        val newBadge: ImageView = view.findViewById(R.id.iv_new)
    }

    override fun onBindViewHolder(holder: SubFunctionViewHolder, position: Int) {
        // No bounds check: the position must lie within datas.
        val model = datas[position]

        holder.iconView.setImageResource(model.drawableId)
        holder.nameView.text = model.name
        // Both visibility states are set, because holders are recycled between rows.
        holder.newBadge.visibility = if (model.isNew) View.VISIBLE else View.GONE
        model.name
        model.isNew
        holder.itemView.setOnClickListener {
            // Read at tap time, so it follows moves; it is -1 (NO_POSITION) once the item has left
            // the adapter.
            listener?.invoke(holder.bindingAdapterPosition)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SubFunctionViewHolder {
        return SubFunctionViewHolder(LayoutInflater.from(context).inflate(
            R.layout.adapter_sub_function,
            parent,
            false
        ))
    }

    override fun getItemCount(): Int {
        // Both branches give datas.size, so an empty list shows no rows.
        return if (datas.isEmpty()) 0 else datas.size
    }
}
