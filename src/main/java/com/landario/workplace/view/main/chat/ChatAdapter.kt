/*
 * Shows chat messages in a RecyclerView, using one row layout for messages sent by the signed-in
 * user and another for everyone else. New lists go through differ, whose AsyncListDiffer works out
 * the changes off the main thread and then notifies this adapter, and every lookup reads
 * differ.currentList. getItemViewType compares each sender id with the user id read from Hawk at
 * construction. onCreateViewHolder inflates the layout for that type, and onBindViewHolder hands
 * the message to the matching holder's data binding.
 */
package com.landario.workplace.view.main.chat

import android.view.ViewGroup
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.RecyclerView
import com.landario.workplace.R
import com.landario.workplace.model.response.Authentication.AuthenticationModel
import com.landario.workplace.offline.message.Message
import app.databinding2.ItemChatMeTextBinding
import app.databinding2.ItemChatTextBinding
import app.core.common.extensions.InputLayoutUtils
import com.orhanobut.hawk.Hawk

class ChatAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Lists must be passed in through submitList on this differ, because the adapter keeps no copy
     * of its own; counts and positions always come from the last list the differ committed.
     */
    val differ: AsyncListDiffer<Message> = AsyncListDiffer(this, MessageDiffCallback.INSTANCE)
    private val currentUserId: String
    /**
     * This value only has to differ from the default type 0 that super.getItemViewType returns.
     */
    private val meViewType = 12

    init {
        val authModel = Hawk.get<AuthenticationModel>("my_information")
        // The id is lowercased once here so sender ids can be compared without regard to case; for
        // example, "AbC" and "abc" match.
        currentUserId = authModel.id.lowercase()
    }

    fun getItem(position: Int): Message {
        return differ.currentList[position]
    }

    override fun getItemCount(): Int {
        return differ.currentList.size
    }

    override fun getItemViewType(position: Int): Int {
        val message = differ.currentList[position]
        val senderId = message.senderId.lowercase()
        // The sender id is lowercased the same way as the stored id before comparing. A match
        // returns 12, and any other sender falls back to the default type.
        return if (senderId == currentUserId) {
            meViewType
        } else super.getItemViewType(position)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is MeTextViewHolder) {
            holder.bind(differ.currentList[position])
        } else if (holder is TextViewHolder) {
            holder.bind(differ.currentList[position])

        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Only the marker value 12 gets the own-message layout. Every other type, including the
        // default 0, gets the other layout.
        return if (viewType == meViewType) {
            MeTextViewHolder(
                ItemChatMeTextBinding.bind(
                    InputLayoutUtils.inflate(
                        parent,
                        R.layout.item_chat_me_text
                    )
                )
            )
        } else TextViewHolder(
            ItemChatTextBinding.bind(
                InputLayoutUtils.inflate(
                    parent,
                    R.layout.item_chat_text
                )
            )
        )
    }

    inner class MeTextViewHolder(private val binding: ItemChatMeTextBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(data: Message) {
            // Setting the binding variable lets the layout's own binding expressions fill in the
            // row.
            binding.message = data
        }

    }

    inner class TextViewHolder(private val binding: ItemChatTextBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(data: Message) {
            binding.message = data
        }
    }
}
