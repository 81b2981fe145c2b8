/*
 * Runs a BIRT report design once into a stored report document, then renders that same document to
 * xlsx, xls and csv files under output/. main configures and starts the platform, builds the
 * engine, runs the design, opens the written document and passes it to export once per format. The
 * document must be written before it is opened, and Platform.shutdown runs in finally on every
 * path.
 */
import java.util.logging.Level;

import org.eclipse.birt.core.exception.BirtException;
import org.eclipse.birt.core.framework.Platform;
import org.eclipse.birt.report.engine.api.EngineConfig;
import org.eclipse.birt.report.engine.api.EngineException;
import org.eclipse.birt.report.engine.api.IRenderOption;
import org.eclipse.birt.report.engine.api.IRenderTask;
import org.eclipse.birt.report.engine.api.IReportDocument;
import org.eclipse.birt.report.engine.api.IReportEngine;
import org.eclipse.birt.report.engine.api.IReportEngineFactory;
import org.eclipse.birt.report.engine.api.IReportRunnable;
import org.eclipse.birt.report.engine.api.IRunTask;
import org.eclipse.birt.report.engine.api.RenderOption;

public class Demo
{

    // N.B. All paths are relative to the working directory.

    /**
     * Name of report (without the extension at end)
     */
    private static final String REPORT = "ProductCatalog_372";

    /**
     * BIRT Runtime home
     */
    private static final String BIRT_RUNTIME_HOME = "./ReportEngine";
    private static final String LOG_DIR = "./logs";

    public static void main(String[] args) throws BirtException
    {

        IReportEngine engine = null;

        // Configure the Engine and start the Platform
        EngineConfig config = null;
        try
        {
            config = new EngineConfig();
            config.setBIRTHome(BIRT_RUNTIME_HOME);
            config.setLogConfig(LOG_DIR, Level.WARNING);
            Platform.startup(config);

            IReportEngineFactory factory = (IReportEngineFactory) Platform
                .createFactoryObject(IReportEngineFactory.EXTENSION_REPORT_ENGINE_FACTORY);

            // Create the engine from the configuration
            engine = factory.createReportEngine(config);

            // Run the Design. This does some preprocessing.
            IReportRunnable design = engine.openReportDesign("reports/" + REPORT + ".rptdesign");
            
            // Save the generated document to reports/<REPORT>.rptdocument
            IRunTask task = engine.createRunTask(design);
            // The finally block closes the run task even if run fails, before the document is
            // opened.
            try
            {
                task.run("reports/" + REPORT + ".rptdocument");
            }
            finally
            {
                task.close();
            }

            // This is our final report document that all Exports will be
            // Performed on.
            IReportDocument iReportDocument = engine
                .openReportDocument("reports/" + REPORT + ".rptdocument");

            System.out.println("Started...");
            // The timing covers only the three exports, not the run step above.
            final long startTime = System.currentTimeMillis();

            export(engine, "xlsx", iReportDocument);
            export(engine, "xls", iReportDocument);
            export(engine, "csv", iReportDocument);

            // The subtraction is evaluated before the concatenation, so 1500 elapsed milliseconds
            // prints as "   1500ms".
            System.out.println("   " + (System.currentTimeMillis() - startTime + "ms"));

            // Here we close the report document and destroy the Engine.
            iReportDocument.close();
            engine.destroy();

        }
        catch (Exception ex)
        {
            // The trace is printed and main returns, but the finally block still shuts the
            // platform down.
            ex.printStackTrace();
            return;
        }
        finally
        {
            Platform.shutdown();
        }
    }

    private static void export(IReportEngine engine, String type,
        IReportDocument iReportDocument) throws EngineException
    {
        IRenderOption options = new RenderOption();
        // These options are passed to the emitter as name/value pairs, and the %d in the pattern
        // is left for the emitter to fill.
        options.setOption("single_sheet", true);
        options.setOption("sheet_name_type", "sheet_name_pattern");
        options.setOption("sheet_name_pattern", "ProductPage %d");

        options.setOutputFormat(type);
        // For type "xlsx", the emitter ID ends in ".xlsx" and the file is
        // output/ProductCatalog_372.xlsx.
        options.setEmitterID("com.arctorus.export.birt37x." + type);
        options.setOutputFileName("output/" + REPORT + "." + type);

        IRenderTask renderTask = engine.createRenderTask(iReportDocument);
        try
        {
            renderTask.setRenderOption(options);
            renderTask.render();
        }
        finally
        {
            // Each render task is closed, even on failure, before the next format is exported.
            renderTask.close();
        }
    }
}
