package com.landario.workplace.view.main.messaginglist

import android.view.ViewGroup
import android.widget.Filterable
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.RecyclerView
import com.landario.workplace.R
import com.landario.workplace.app.App
import com.landario.workplace.common.state.ViewState
import com.landario.workplace.offline.message.MessageDao
import com.landario.workplace.offline.message.Room
import app.databinding2.MessagingListItemBinding as ItemMessagingListBinding
import app.core.common.extensions.InputLayoutUtils
import java.util.Locale

internal class MessagingListAdapter(
    private val viewModel: MessagingListViewModel,
    internal val messagingDao: MessageDao,
    internal val onItemClick: (Room) -> Unit
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>(), Filterable {

    var messages: List<Room> = mutableListOf()
        private set

    val messageListFiltered: AsyncListDiffer<Room> =
        AsyncListDiffer(this, RoomDiffCallback.instance)
    private var currentFilter = ""

    val emptyState = MutableLiveData<Boolean>()

    private fun updateUnreadCount() {
        val newMessages = messages.filter {
            it.unReadCount > 0
        }
        val unreadCount = newMessages.count()
        App.pushCount.value = unreadCount
    }

    override fun getFilter(): android.widget.Filter = object : android.widget.Filter() {
        override fun performFiltering(query: CharSequence?): android.widget.Filter.FilterResults =
            (if (query.toString().isEmpty()) messages else filterMessages(query.toString()))
                .also { messageListFiltered.submitList(it) }
                .let { list ->
                    android.widget.Filter.FilterResults().apply {
                        values = list
                    }
                }

        override fun publishResults(query: CharSequence?, results: android.widget.Filter.FilterResults?) {
            updateEmptyState(results!!.values as List<Room>, query?.isNotEmpty())
        }
    }

    override fun getItemCount(): Int = messageListFiltered.currentList.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as? MessageViewHolder)?.bind(messageListFiltered.currentList[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        InputLayoutUtils.inflate(parent, R.layout.item_messaging_list).let {
            MessageViewHolder(ItemMessagingListBinding.bind(it))
        }

    internal fun setMessages(messageList: List<Room>) {
        this.messages = messageList
        messageListFiltered.submitList(messageList)
        if (currentFilter.isEmpty()) filter.filter("")
        else filter.filter(currentFilter)
        notifyItemRangeChanged(0, itemCount)

        updateEmptyState(messageList, true)

        updateUnreadCount()
    }

    private fun updateEmptyState(messages: List<Room>, isFiltered: Boolean? = null) =
        when {
            messages.isNotEmpty() -> {
                viewModel.viewState.set(ViewState.CONTENT)
                emptyState.value = false
            }
            isFiltered!! -> {
                viewModel.viewState.set(ViewState.CONTENT_EMPTY)
                emptyState.value = true
            }
            else -> {
                viewModel.viewState.set(ViewState.EMPTY)
                emptyState.value = true
            }
        }

    // Keeps rooms whose normalized user name contains the normalized query.
    private fun filterMessages(text: String): List<Room> =
        mutableListOf<Room>().apply {
            currentFilter = text
            this@MessagingListAdapter.messages.forEach {
                if (it.userName()?.let { userName ->
                        userName.lowercase(Locale("tr", "TR")).replace("""[^a-zA-Z0-9çğiöşüÇĞİÖŞÜıI]""".toRegex(), "")
                    }?.contains(text.lowercase(Locale("tr", "TR"))
                        .replace("""[^a-zA-Z0-9çğiöşüÇĞİÖŞÜıI]""".toRegex(), "")) == true) {
                    add(it)
                }
            }
        }

    inner class MessageViewHolder(private val binding: ItemMessagingListBinding) :
        RecyclerView.ViewHolder(binding.root) {

        internal fun bind(data: Room) {
            binding.room = data
            binding.message = messagingDao.findLatestByRoom(data.roomId)

            binding.root.setOnClickListener {
                onItemClick(data)
            }
        }
    }
}
