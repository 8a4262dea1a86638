package com.symera.hwsappandroid.model.chat

/** One tool of the chat "+" panel: its icon, its label and the action type it starts. */
data class ChatAddBean(val icon: Int?, val text: String?, val type: Int)
