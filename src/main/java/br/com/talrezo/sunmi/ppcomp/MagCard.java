package br.com.talrezo.sunmi.ppcomp;

/**
 * Esta classe funciona de modo singleton.<br>
 * No modo de uso da POSBLI eu faço uso de dois estados para funcionar o Load cartão mag e ler o Magcard: <br>
 * -- Guarda quando o cartão foi carregado <br>
 * -- Guarda os dados do cartão carregado. <br>
 *
 */
public class MagCard {
    //Variável de controle, se está com Erro ou está com o cartão mag carregado.
    private static int mMagCardStatus = -1;

    //Variável para guardar o dados do Cartão mag quando carregado com magCardTest()
    private static String[] mTracks = new String[3];

    //Esta classe foi construida para funcionar como um singleton
    private static MagCard INSTANCE = null;

    private MagCard() {
    }

    /**
     * Returns the instance of MagCard
     *
     * @return Instance of MagCard
     */
    public static MagCard getInstance() {
        if (INSTANCE == null) {
            synchronized (MagCard.class) {
                if (INSTANCE == null) {
                    INSTANCE = new MagCard();
                }
            }
        }
        return INSTANCE;
    }

    /**
     * A função retorna informação se o cartão foi lido ou não. <br>
     * não retorna todos os erros como no POSBLI
     *
     * @return status da leitura
     */
    public static int magCardTest() {
        // Reset first, so a failed test makes magCardRead return an empty string.
        mMagCardStatus = -1;
        CheckCard.CardInfo cInfo = CheckCard.checkFor(CheckCard.CARDTYPE_MAG);
        // -201 marks tracks as loaded. A reported error overrides it with 41, even when a card was
        // found.
        if (cInfo.cardFound()) {
            mTracks[0] = cInfo.getTrack1();
            mTracks[1] = cInfo.getTrack2();
            mTracks[2] = cInfo.getTrack3();
            mMagCardStatus = -201;
            MAGCARDLog.show("magCardTest - Mag Card Presented");
        }
        if (cInfo.getErr() != 0) {
            mMagCardStatus = 41;
            MAGCARDLog.show("magCardTest - Error = [%d]", cInfo.getErr());
        }

        return mMagCardStatus;
    }

    /**
     * Esta função lê a trilha do cartão. <br>
     * Caso não tenha sido feita a chamada anterior, ele não vai funcionar
     *
     * @param trackNum número da trilha
     * @param tamanho tamanho máximo esperado para a tramitação
     * @return Retorna os dados da tramitação
     */
    public static String magCardRead(int trackNum, int tamanho) {
        // Only tracks stored by the last successful magCardTest are returned.
        if (mMagCardStatus != -201) {
            return "";
        }

        // trackNum is 1-based, from 1 to 3.
        if ((trackNum < 1) || (trackNum > 3)) {
            return "";
        }

        // A track longer than tamanho yields an empty string rather than being cut.
        if (mTracks[trackNum - 1].length() > tamanho) {
            return "";
        }
        MAGCARDLog.show("magCardRead - Track%d = [%s]", trackNum, mTracks[trackNum - 1]);

        return mTracks[trackNum - 1];
    }

    private static class MAGCARDLog {
        private static String logTag = "MAGCARD-JAVA";
        private static StringBuilder logLevel = new StringBuilder();

        static void setLevel(char ch) {
            if (ch == '+') {
                logLevel.append('\t');
            }

            if (ch == '-') {
                logLevel.deleteCharAt(0);
            }
        }

        protected static void show(String msg, Object... objects) {
        }
    }
}
