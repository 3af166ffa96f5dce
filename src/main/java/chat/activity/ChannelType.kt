/*
 * Groups three integer channel event codes as compile-time constants; instances carry no state.
 */
package chat.activity

import java.io.Serializable

class ChannelType : Serializable{
    companion object{
        const val START_SPEAK = 10
        const val FINISH_SPEAK = 11
        const val EXIT_CHANNEL = 21
    }


}
