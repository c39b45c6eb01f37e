// The start: a short example that does the host framework's part, which is not here. It creates
// the named content handlers and the router, converts a message file to the standard form,
// routes it and converts it to the target's format; or it applies a communication handler's
// settings, starts it, routes what it receives and hands it messages to send.
package com.nokia.phone.tool.ncf.host;

import com.nokia.phone.tool.ncf.environment.plugin.sms.routing.SMSContentBasedRouter;
import com.nokia.phone.tool.ncf.pipeline.AbsComHandler;
import com.nokia.phone.tool.ncf.pipeline.AbsMessageHandler;
import com.nokia.phone.tool.ncf.pipeline.workpile.PipelinePackage;

import java.io.File;
import java.lang.reflect.Method;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;

import javax.xml.bind.JAXBContext;

public class Start {
    private static final String CONTENT = "com.nokia.phone.tool.ncf.environment.plugin.sms.content.";
    private static final String COMMUNICATION = "com.nokia.phone.tool.ncf.environment.plugin.sms.communication.";

    public static void main(String[] args) throws Exception {
        if (args.length >= 5 && args[0].equals("convert")) {
            convert(args);
        } else if (args.length >= 3 && args[0].equals("run")) {
            run(args);
            // the host ends once it has stopped the handler, whatever threads the handler left
            System.exit(0);
        } else {
            System.err.println("usage: convert [--alias ID] SOURCE_HANDLER IN_FILE (TARGET_HANDLER OUT_FILE)...\n"
                    + "       run COMMUNICATION_HANDLER SETTINGS_FILE [--content HANDLER] [--integration PATH]"
                    + " [--send PDU_FILE]... [--wait SECONDS]");
            System.exit(2);
        }
    }

    /** Source format to the standard form, its route, then the targets' formats. */
    static void convert(String[] args) throws Exception {
        int i = 1;
        String alias = null;
        if (args[i].equals("--alias")) {
            alias = args[i + 1];
            i += 2;
        }
        AbsMessageHandler source = contentHandler(args[i]);
        source.setAliasId(alias);
        byte[] standard = toStandard(source, Files.readAllBytes(Paths.get(args[i + 1])));
        for (int t = i + 2; t + 1 < args.length; t += 2) {
            AbsMessageHandler target = contentHandler(args[t]);
            target.convertToTarget(ByteBuffer.wrap(standard));
            Files.write(Paths.get(args[t + 1]), target.getOutput());
            System.out.println("written: " + args[t + 1]);
        }
    }

    /** Converts a message to the standard form and prints it and its route. */
    static byte[] toStandard(AbsMessageHandler source, byte[] message) throws Exception {
        source.convertToStandard(ByteBuffer.wrap(message));
        byte[] standard = source.getOutput();
        System.out.println("standard: " + new String(standard));
        String[] route = new SMSContentBasedRouter().route(new PipelinePackage(ByteBuffer.wrap(standard)));
        System.out.println("destination: " + String.join(",", Arrays.asList(route)));
        return standard;
    }

    /**
     * Applies the settings, starts the handler, hands it each message to send (standard form,
     * turned into the handler's format by the content handler), waits, then stops it.
     */
    static void run(String[] args) throws Exception {
        AbsComHandler handler = (AbsComHandler) Class.forName(
                args[1].contains(".") ? args[1] : COMMUNICATION + args[1].substring(0, 4).toLowerCase() + "." + args[1])
                .getDeclaredConstructor().newInstance();
        applySettings(handler, new File(args[2]));
        AbsMessageHandler content = contentHandler("DefaultSMSHandler");
        long wait = 2;
        for (int i = 3; i + 1 < args.length; i += 2) {
            if (args[i].equals("--content")) {
                content = contentHandler(args[i + 1]);
            } else if (args[i].equals("--integration")) {
                handler.setIntegrationPath(args[i + 1]);
            } else if (args[i].equals("--wait")) {
                wait = Long.parseLong(args[i + 1]);
            }
        }
        AbsMessageHandler received = content;
        handler.setListener(message -> {
            try {
                System.out.println("received: " + new String(message));
                toStandard(received, message);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        handler.start();
        System.out.println("started: " + handler.getClass().getName());
        for (int i = 3; i + 1 < args.length; i += 2) {
            if (args[i].equals("--send")) {
                content.convertToTarget(ByteBuffer.wrap(Files.readAllBytes(Paths.get(args[i + 1]))));
                handler.sendMessage(content.getOutput());
                System.out.println("sent: " + args[i + 1]);
            }
        }
        Thread.sleep(wait * 1000);
        handler.stop();
        System.out.println("stopped");
    }

    /**
     * Reads the settings file through the ObjectFactory of the handler's package and hands each
     * value to the handler's setter of the same name.
     */
    public static void applySettings(AbsComHandler handler, File settings) throws Exception {
        JAXBContext factory = (JAXBContext) Class.forName(handler.getClass().getPackage().getName()
                + ".handlergenerated.ObjectFactory").getDeclaredConstructor().newInstance();
        Object data = factory.createUnmarshaller().unmarshal(settings);
        for (Method getter : data.getClass().getMethods()) {
            if (getter.getName().startsWith("get") && getter.getReturnType() == String.class
                    && getter.getParameterCount() == 0) {
                String name = getter.getName().substring(3);
                handler.getClass().getMethod("set" + name, String.class).invoke(handler, getter.invoke(data));
                System.out.println("setting " + name + ": " + getter.invoke(data));
            }
        }
    }

    static AbsMessageHandler contentHandler(String name) throws ReflectiveOperationException {
        return (AbsMessageHandler) Class.forName(name.contains(".") ? name : CONTENT + name)
                .getDeclaredConstructor().newInstance();
    }
}
