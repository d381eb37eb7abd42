package http

class ProgressResponseBody(
    val responseBody: u8.a0_2,
    val listener: ProgressListener
) : u8.a0_2() {

    var bufferedSource: g9.r_2? = null

    /**
     * Length and content type pass straight through to the wrapped body.
     */
    override fun a(): Long {
        return responseBody.a()
    }

    override fun b(): u8.t_2? {
        return responseBody.b()
    }

    override fun c(): g9.f_2 {
        // The source is wrapped once, so repeated calls share one ProgressSource and its total
        // keeps growing instead of restarting.
        if (bufferedSource == null) {

            val source = responseBody.c()
            val progressSource = ProgressSource(source, this)

            bufferedSource = g9.r_2(progressSource)

        }

        return bufferedSource as g9.f_2
    }
}
