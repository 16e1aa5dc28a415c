package br.com.jaldazo.sitef.android;

class Parametros {

    private String caminhoCertificado = "certificado.pfx"; //Caminho do certificado digital
    private String senhaCertificado = ""; //Senha do certificado digital

    /**
     * Returns -1 only for a null id; any other id returns 0, even an unknown one. An empty path
     * leaves the current path unchanged, but an empty password is stored.
     */
    public int setParametro(String id, Object valor)
    {
        if (id != null)
        {
            if(id.equals("CaminhoCertificado")) //Caminho completo do certificado digital
            {
                if (valor.toString().length() > 0)
                    caminhoCertificado = valor.toString();
            }
            if(id.equals("SenhaCertificado")) //Senha do certificado digital
            {
                senhaCertificado = valor.toString();
            }
            return 0;
        }
        return -1;
    }
}
