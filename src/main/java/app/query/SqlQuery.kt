package app.query

import androidx.sqlite.db.SupportSQLiteProgram

/** The program a query binds its arguments into. */
typealias QueryProgram = SupportSQLiteProgram

/** A query's SQL text and the binding of its arguments. */
interface SqlQuery {
    fun bindTo(program: QueryProgram?)

    fun getSql(): String
}
