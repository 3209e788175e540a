package mireren

object MirerenLog {
    /**
     * The tag is the simple class name followed by "Mireren: ", giving "MirerenLogMireren: ".
     */
    val tag = MirerenLog::class.java.simpleName + "Mireren: "
}
