/*
 * Consumer whose action depends on kind: kind 0 stores a Snapshot and kind 1 stores a Report into
 * the held UpdateHolder, replacing any earlier value, while any other kind, as set by the second
 * constructor, builds an options proto and throws.
 */
package app.facedetector;

import base.TaskOptions;
import base.UpdateHolder;

import java.util.function.Consumer;

import pipeline.OutputHandler;

import protos.OptionsProto;

import values.Report;
import values.Snapshot;

public final  class ResultConsumer implements Consumer {
    public final Object target;
    public final int kind;

    public ResultConsumer(UpdateHolder target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    public ResultConsumer(FaceDetectorOptions faceDetector, OutputHandler options) {
        this.kind = 2;
        this.target = faceDetector;
    }

    @Override
    public final void accept(Object obj) {
        // The argument is cast to the type the kind expects, so a mismatched argument throws
        // ClassCastException.
        switch (this.kind) {
            case 0:
                Snapshot snapshot = (Snapshot) obj;
                ((UpdateHolder) this.target).snapshot = snapshot;
                break;
            case 1:
                Report report = (Report) obj;
                ((UpdateHolder) this.target).report = report;
                break;
            default:
                // This variant builds the options proto and then always fails.
                com.google.android.material.datepicker.f.l(obj);
                ((TaskOptions) this.target).getClass();
                OptionsProto.newBuilder().build();
                throw null;
        }
    }
}
