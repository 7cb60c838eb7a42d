package com.model.bean

/** A message posted on EventBus. */
class EventMessage(val message: String) {
    companion object {
        fun getInstance(message: String) = EventMessage(message)
    }
}
