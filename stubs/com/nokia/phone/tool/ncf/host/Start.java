// The start: a short example that does the host framework's part, which is not here. It creates
// the named content handlers and the router, converts a message file to the standard form,
// routes it, converts it to the target's format and writes the result.
package com.nokia.phone.tool.ncf.host;

import com.nokia.phone.tool.ncf.environment.plugin.sms.routing.SMSContentBasedRouter;
import com.nokia.phone.tool.ncf.pipeline.AbsMessageHandler;
import com.nokia.phone.tool.ncf.pipeline.workpile.PipelinePackage;

import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;

public class Start {
    private static final String CONTENT = "com.nokia.phone.tool.ncf.environment.plugin.sms.content.";

    public static void main(String[] args) throws Exception {
        if (args.length >= 5 && args[0].equals("convert")) {
            convert(args);
        } else {
            System.err.println("usage: convert [--alias ID] SOURCE_HANDLER IN_FILE (TARGET_HANDLER OUT_FILE)...");
            System.exit(2);
        }
    }

    /** Source format to the standard form, its route, then the target's format. */
    static void convert(String[] args) throws Exception {
        int i = 1;
        String alias = null;
        if (args[i].equals("--alias")) {
            alias = args[i + 1];
            i += 2;
        }
        AbsMessageHandler source = contentHandler(args[i]);
        source.setAliasId(alias);
        source.convertToStandard(ByteBuffer.wrap(Files.readAllBytes(Paths.get(args[i + 1]))));
        byte[] standard = source.getOutput();
        System.out.println("standard: " + new String(standard));
        String[] route = new SMSContentBasedRouter().route(new PipelinePackage(ByteBuffer.wrap(standard)));
        System.out.println("destination: " + String.join(",", Arrays.asList(route)));
        for (int t = i + 2; t + 1 < args.length; t += 2) {
            AbsMessageHandler target = contentHandler(args[t]);
            target.convertToTarget(ByteBuffer.wrap(standard));
            Files.write(Paths.get(args[t + 1]), target.getOutput());
            System.out.println("written: " + args[t + 1]);
        }
    }

    static AbsMessageHandler contentHandler(String name) throws ReflectiveOperationException {
        return (AbsMessageHandler) Class.forName(name.contains(".") ? name : CONTENT + name)
                .getDeclaredConstructor().newInstance();
    }
}
