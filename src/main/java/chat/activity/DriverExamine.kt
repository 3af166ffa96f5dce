/*
 * Defines five integer codes for the stages of a driver registration review; the class itself
 * holds no state.
 */
package chat.activity

import java.io.Serializable

class DriverExamine : Serializable{
    companion object{
        const val NewRegister = 0
        const val ExamineWait = 1
        const val ExaminePass = 2
        const val DeleteDriver = 3
        const val ExamineRefuse = 4

    }
}
