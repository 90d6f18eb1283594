// Stand-in for the Datadog v1 SDK's tracer (not served): an OpenTracing tracer that records nothing.
package com.datadog.android.tracing

import io.opentracing.Tracer
import io.opentracing.noop.NoopTracerFactory

class AndroidTracer {
    class Builder {
        fun build(): Tracer = NoopTracerFactory.create()
    }
}
