/*
 * Wraps a fixed SQL string: getSql returns it unchanged, bindTo binds nothing, and construct
 * always throws a JsonIOException carrying that string.
 */
package app.query

import com.google.gson.JsonIOException as o_2

import instance.InstanceConstructor

class Query(@JvmField val query: String, kind: Int) : SqlQuery, InstanceConstructor {
    override fun bindTo(program: QueryProgram?) {

    }

    override fun getSql(): String {
        return query
    }

    override fun construct(): Any {
        val message: String = query
        throw o_2(message)
    }

}
